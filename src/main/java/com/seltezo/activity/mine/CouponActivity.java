/*
 * Shows the logged-in user's coupons. initView binds a CouponAdapter to the activity's list, then
 * loadCoupons GETs the coupons for the "_id" preference and appends the parsed "data" array to
 * that same list before redrawing. No status code is checked; only the presence of a non-empty
 * "data" array matters.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.adapter.CouponAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Coupon;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseActivity {

	private ListView lv_qal;

	/**
	 * Backing list shared with the adapter, filled in place so notifyDataSetChanged shows new
	 * items.
	 */
	private ArrayList<Coupon> list = new ArrayList<Coupon>();

	private CouponAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qal);
		initView();
	}

	private void initView() {
		tv_title.setText("优惠卷");
		adapter = new CouponAdapter(this, list);
		lv_qal = (ListView) findViewById(R.id.lv_qal);
		lv_qal.setAdapter(adapter);
		loadCoupons();
	}

	/**
	 * 加载优惠券
	 */
	private void loadCoupons() {
		showProgressDialog("请稍后...");
		AjaxParams params = new AjaxParams();
		params.put("userid", spu.getString("_id"));
		// HttpUrl.getUrl encodes userid into the query string.
		String url = HttpUrl.getUrl(HttpUrl.URL_MYCOUPONS,params);
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				System.out.println("json = "+json.toString());
				dismissProgressDialog();
				if(json != null){
					JSONArray jsonArr = ((JSONObject)json).optJSONArray("data");
					// A missing or empty "data" array leaves the list untouched, so the screen
					// stays empty.
					if(jsonArr != null && jsonArr.length() > 0){
						ArrayList<Coupon> listCoupon = getJson4List(jsonArr.toString(), Coupon.class);
						// Appends to what is already there; each load adds entries rather than
						// replacing them.
						list.addAll(listCoupon);
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void fail(String msg) {
				// A failure only closes the dialog; no message is shown.
				dismissProgressDialog();
			}
		});
	}
}
