/*
 * Lists the user's favourites in a swipe list view. loadCollection GETs the favourites for the
 * "_id" preference and appends the parsed "data" array, as StyleCookie items, to the list that
 * CollectAdapter was built on. reload() then sets the swipe behaviour, using the screen width
 * saved in the static deviceWidth. No status code is checked; only a non-empty "data" array
 * changes the list.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.adapter.CollectAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.StyleCookie;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.swipelistview.BaseSwipeListViewListener;
import com.seltezo.view.swipelistview.SwipeListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

	private SwipeListView lv_collect;

	private ArrayList<StyleCookie> list = new ArrayList<StyleCookie>();

	private CollectAdapter adapter;

	/**
	 * Static, so it holds the last width stored by any instance.
	 */
	public static int deviceWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		initView();
	}

	private void initView() {
		tv_title.setText("我的收藏");
		lv_collect = (SwipeListView) findViewById(R.id.lv_collect);
		adapter = new CollectAdapter(this, list, lv_collect);
		lv_collect.setAdapter(adapter);
		// Must be set before reload, which computes the swipe offset from it.
		deviceWidth = getDeviceWidth();
		lv_collect.setSwipeListViewListener(new SwipeListener());
		// loadCollection is asynchronous, so reload configures the list right away, before any
		// data arrives.
		loadCollection();
		reload();
	}

	/**
	 * 加载我的收藏
	 */
	private void loadCollection() {
		showProgressDialog("请稍后...");
		AjaxParams params = new AjaxParams();
		params.put("userid", spu.getString("_id"));
		String url = HttpUrl.getUrl(HttpUrl.URL_MYFAVOR,params);
		System.out.println("url = "+url);
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				System.out.println("json = "+json.toString());
				dismissProgressDialog();
				if(json != null){
					JSONArray jsonArr = ((JSONObject)json).optJSONArray("data");
					// A missing or empty array leaves the list as it is.
					if(jsonArr != null && jsonArr.length() > 0){
						ArrayList<StyleCookie> listCollect = getJson4List(jsonArr.toString(), StyleCookie.class);
						// Appends to the adapter's backing list; entries already there are kept.
						list.addAll(listCollect);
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

	private void reload() {
		lv_collect.setSwipeMode(3);
		lv_collect.setSwipeActionLeft(0);
		// deviceWidth * 1 is an int, and dividing by 1.5 gives a double truncated by the cast:
		// 1080 gives 720 and 1000 gives 666, about two thirds of the width.
		lv_collect.setOffsetLeft(((int) (deviceWidth * 1 / 1.5)));
		lv_collect.setAnimationTime(0);
		lv_collect.setSwipeOpenOnLongPress(false);
	}

	class SwipeListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Only redraws after a swipe dismiss; the list itself is not changed here.
			adapter.notifyDataSetChanged();
		}
	}

}
