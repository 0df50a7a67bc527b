/*
 * Shows the user's score and a list of items from the score endpoint. loadQandA GETs with the
 * "_id" preference and reads the "data" object. It writes that object's "scores" string into the
 * header TextView and appends its "QA" array, parsed as Qal items, to the list that backs
 * QalAdapter. No status code is checked.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.adapter.QalAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Qal;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity{

	private ListView lv_qal;

	private ArrayList<Qal> list = new ArrayList<Qal>();

	private QalAdapter adapter;

	/**
	 * Header text showing the "scores" value from the response.
	 */
	private TextView scores;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		initView();
	}

	private void initView() {
		tv_title.setText("我的积分");
		lv_qal = (ListView) findViewById(R.id.lv_qal);
		scores = (TextView) findViewById(R.id.scores);
		adapter = new QalAdapter(this, list);
		lv_qal.setAdapter(adapter);
		loadQandA();
	}

	/**
	 * 加载问答
	 */
	private void loadQandA() {
		showProgressDialog("请稍后...");
		AjaxParams params = new AjaxParams();
		params.put("userid", spu.getString("_id"));
		String url = HttpUrl.getUrl(HttpUrl.URL_MYSCORE,params);
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				System.out.println("json = "+json.toString());
				dismissProgressDialog();
				if(json != null){
					JSONObject jsonO = ((JSONObject)json).optJSONObject("data");
					// Without a "data" object nothing changes, not even the score text.
					if(jsonO == null) return;
					JSONArray jsonArr = jsonO.optJSONArray("QA");
					// The score is set before the list check, so it updates even when "QA" is
					// missing or empty; optString gives "" when "scores" is absent.
					scores.setText(jsonO.optString("scores"));
					if(jsonArr != null && jsonArr.length() > 0){
						ArrayList<Qal> listQal = getJson4List(jsonArr.toString(), Qal.class);
						// Appends to the adapter's list, so a second load would repeat entries.
						list.addAll(listQal);
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void fail(String msg) {
				// A failure only closes the dialog.
				dismissProgressDialog();
			}
		});
	}
}
