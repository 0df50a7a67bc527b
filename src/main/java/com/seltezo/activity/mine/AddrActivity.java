/*
 * Lists the logged-in user's saved addresses in a swipe list view, with a footer row that opens
 * AddAddressActivity in create mode. loadAddr fetches the addresses for the "_id" preference and
 * appends the parsed Address objects to mList, the list the adapter was built on, so
 * notifyDataSetChanged is enough to redraw. The adapter calls back through refresh(), which
 * empties mList before reloading so entries are not duplicated. reload() sets the swipe behaviour
 * once, after the adapter and listener are attached.
 */
package com.seltezo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.adapter.AddrAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Address;
import com.seltezo.dao.AddressDao;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.swipelistview.BaseSwipeListViewListener;
import com.seltezo.view.swipelistview.SwipeListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddrActivity extends BaseActivity implements View.OnClickListener,
		AddrAdapter.Refresh {

	private SwipeListView lv_addr;

	private View footView;

	private ArrayList<Address> mList = new ArrayList<Address>();

	/**
	 * Static, so it holds the last screen width stored by any instance; set in initView before
	 * reload reads it.
	 */
	public static int deviceWidth;

	private AddrAdapter adapter;

	private AddressDao addressDao = new AddressDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addr);
		initView();
	}

	private void initView() {
		tv_title.setText("常用地址");
		lv_addr = (SwipeListView) findViewById(R.id.lv_addr);
		deviceWidth = getDeviceWidth();
		adapter = new AddrAdapter(this, mList, lv_addr);
		// Registers this activity as the adapter's Refresh callback, so the adapter can trigger a
		// full reload through refresh().
		adapter.setRefresh(this);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		initFootView();
		lv_addr.setAdapter(adapter);
		lv_addr.setSwipeListViewListener(new SwipeListener());
		// loadAddr is asynchronous, so reload configures the list before the data arrives.
		loadAddr();
		reload();
	}

	/**
	 * 添加脚布局
	 */
	private void initFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.foot_add_addr,
				null);
		lv_addr.addFooterView(footView);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddrActivity.this,
						AddAddressActivity.class);
				// Editor 0 opens the form in create mode; no Address extra is passed.
				intent.putExtra("editor", 0);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 加载地址
	 */
	private void loadAddr() {
		// The dialog is dismissed at the start of both callbacks, so it closes on any response or
		// failure.
		showProgressDialog("请稍后...");
		AjaxParams params = new AjaxParams();
		params.put("userid", spu.getString("_id"));
		String url = HttpUrl
				.getUrl(HttpUrl.URL_GETADRESS, params);
		System.out.println("url = " + url);
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				dismissProgressDialog();
				System.out.println("json = " + json.toString());
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(json.toString());
					String code = jsonObj.optString("code");
					// Only code "200" appends data; any other code just redraws the current list.
					if ("200".equals(code)) {
						JSONArray jsonArr = jsonObj.optJSONArray("data");
						ArrayList<Address> list = getJson4List(jsonArr.toString(), Address.class);
						// addAll appends rather than replaces, so calling loadAddr twice without
						// clearing mList would show each address twice.
						mList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(String msg) {
				dismissProgressDialog();
			}
		});

	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh() {
		// Clears first because loadAddr only appends to mList.
		mList.clear();
		loadAddr();
	}

	/**
	 * 重置滑动删除
	 */
	private void reload() {
		lv_addr.setSwipeMode(3);
		lv_addr.setSwipeActionLeft(0);
		// Offset is half the screen width in integer arithmetic: a 1080-pixel width gives 540, and
		// 1081 also gives 540.
		lv_addr.setOffsetLeft(deviceWidth * 1 / 2);
		lv_addr.setAnimationTime(0);
		lv_addr.setSwipeOpenOnLongPress(false);
	}

	class SwipeListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			adapter.notifyDataSetChanged();
		}
	}
}
