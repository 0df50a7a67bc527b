/*
 * Shows a list of questions and answers fetched from the server when the screen is created.
 * onCreate sets the layout and binds a QalAdapter to the list field, then starts a GET request. On
 * success the "data" array is turned into Qal items, appended to that same list, and the adapter
 * is told to redraw.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.adapter.QalAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Qal;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题答疑界面
 */
public class QalActivity extends BaseActivity {

	private ListView lv_qal; 
	private QalAdapter adapter;
	/**
	 * Shared with the adapter by reference, so items added here appear once notifyDataSetChanged
	 * runs.
	 */
	private ArrayList<Qal> list = new ArrayList<Qal>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qal);
		
		initView();
	}

	private void initView() {
		tv_title.setText("问题答疑");
		
		lv_qal = (ListView) findViewById(R.id.lv_qal);
		adapter = new QalAdapter(this, list);
		lv_qal.setAdapter(adapter);
		
		loadQandA();
	}

	private void loadQandA() {
		this.showProgressDialog("请稍后...");
		VolleyUtil.requestJSONObject(this,
				HttpUrl.URL_QANDA, null,
				Request.Method.GET, new VolleyUtil.IData() {

					@Override
					public void success(Object json) {
						dismissProgressDialog();
						if (json != null) {

							// 获取请求数据
							JSONArray jsonArr = ((JSONObject) json).optJSONArray("data");
							// A missing or empty "data" array leaves the list unchanged, and the
							// progress dialog is still dismissed.
							if (jsonArr != null && jsonArr.length() > 0){
								ArrayList<Qal> listQal = getJson4List(jsonArr.toString(), Qal.class);
								list.addAll(listQal);
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void fail(String msg) {
						dismissProgressDialog();
					}
				});
		
	}
}
