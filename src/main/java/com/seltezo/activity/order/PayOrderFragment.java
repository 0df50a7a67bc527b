/*
 * Shows the current user's orders with status "0" in a list, fetched once each time the view is
 * created. onActivityCreated calls initView, which binds an adapter to the shared list and then
 * calls loadData. The success callback of loadData's GET request appends the parsed orders to that
 * same list and refreshes the adapter. newInstance reuses one static instance until onDestroy
 * clears it.
 */
package com.seltezo.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseFragment;
import com.seltezo.bean.Order;
import com.seltezo.fragment.adapter.OrderAdapter;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.XListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Shared instance returned by newInstance; onDestroy resets it to null so the next call
	 * creates a fresh fragment.
	 */
	private static PayOrderFragment self;
	private XListView lv_order;//待支付
	private OrderAdapter adapter;
	/**
	 * Backing list shared with the adapter; loadData only appends, so the list must be cleared
	 * before each load to avoid duplicate rows.
	 */
	private ArrayList<Order> list = new ArrayList<Order>();//数据集合
	
	public static PayOrderFragment newInstance(){
		if(self == null){
			self = new PayOrderFragment();
		}
		return self;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_order, null);
		return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	private void initView(){
		// getView() is available here because onCreateView has already returned mainView.
		lv_order = (XListView) getView().findViewById(R.id.lv_order);
		// a new view loads the orders again
		list.clear();
		adapter = new OrderAdapter(getActivity(),list);
		adapter.setStatus("0");
		lv_order.setAdapter(adapter);
		lv_order.setPullLoadEnable(false);
		lv_order.setPullRefreshEnable(false);
		lv_order.setOnItemClickListener(this);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		
	}
	
	private void loadData(){
		AjaxParams params = new AjaxParams();
		// The user id is read from the stored "_id" value in spu.
		params.put("userid", spu.getString("_id"));
		params.put("status", "0");
		String url = HttpUrl.getUrl(HttpUrl.URL_GETORDER, params);
		VolleyUtil.requestJSONObject(getActivity(), url, null, Request.Method.GET, new VolleyUtil.IData() {
			
			@Override
			public void success(Object json) {
				System.out.println("json = "+json.toString());
				if(json != null){
					JSONArray jsonArr = ((JSONObject)json).optJSONArray("data");
					// A missing or empty "data" array leaves the list and adapter unchanged.
					if(jsonArr != null && jsonArr.length() > 0){
						ArrayList<Order> listOrder = getJson4List(jsonArr.toString(), Order.class);
						list.addAll(listOrder);
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void fail(String msg) {
				// A failed request only shows a toast; the list keeps whatever it already held.
				showToast("连接异常");
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		self = null;
	}

}
