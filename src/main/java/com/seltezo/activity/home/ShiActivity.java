/*
 * Shows one recommended seasonal vegetable. onCreate sets up the views and then calls loadData,
 * which fetches URL_RECOMMEND with a GET request. On success the "data" object is parsed into a
 * Shi bean, and its photo, name and intro fill the icon and the two text views. A failed request
 * does nothing, so the views keep their layout defaults.
 */
package com.seltezo.activity.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Shi;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.ImageLoad;

import org.json.JSONObject;

public class ShiActivity extends BaseActivity {
	/**
	 * 时蔬图标
	 */
	private ImageView iv_shi_icon;
	/**
	 * 标题
	 */
	private TextView tv_shi;
	/**
	 * 详情信息
	 */
	private TextView tv_shi_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shi);
		initView();

		loadData();
	}

	private void initView() {
		tv_title.setText("时蔬推荐");

		iv_shi_icon = (ImageView) findViewById(R.id.iv_shi_icon);
		tv_shi = (TextView) findViewById(R.id.tv_shi);
		tv_shi_info = (TextView) findViewById(R.id.tv_shi_info);

	}

	private void loadData() {
		VolleyUtil.requestJSONObject(this, HttpUrl.URL_RECOMMEND, null, Request.Method.GET,
				new VolleyUtil.IData() {

					@Override
					public void success(Object json) {
						JSONObject jsonObj = (JSONObject) json;

						// An empty reply object is skipped, so the views keep their layout
						// defaults.
						if (null != jsonObj && jsonObj.length() > 0) {
							JSONObject jsonO = jsonObj.optJSONObject("data");

							Shi shi = getJson4Bean(jsonO.toString(),
									Shi.class);
							ImageLoad.display(ShiActivity.this,shi.getPhoto(), iv_shi_icon);
							tv_shi.setText(shi.getR_name());
							tv_shi_info.setText(shi.getIntro());
						}
					}

					@Override
					public void fail(String msg) {
					}

				});
	}
}
