/*
 * Shows a list of chefs loaded from the server and three header labels that each open one shared
 * drop-down grid. onCreateView keeps the inflater. onActivityCreated then finds the views, binds
 * the fragment's own list to CookAdapter, loads the three string arrays, builds the popup with
 * initPop and requests the first page. A label click records which label was used in title and
 * gives the grid's adapter the matching array. The grid's click handler reads title to write the
 * chosen entry into that label, and tapping a chef row opens the detail screen for that chef.
 */
package com.seltezo.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.cook.CookInfoActivity;
import com.seltezo.activity.cook.adapter.PopChoiceAdapter;
import com.seltezo.base.BaseFragment;
import com.seltezo.bean.StyleCookie;
import com.seltezo.fragment.adapter.CookAdapter;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.XListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	/**
	 * Holds the one instance that newInstance hands out; being static, it outlives any single view
	 * of the fragment.
	 */
	private static SchoolFragment self;
	private LayoutInflater inflater;
	private CookAdapter adapter;
	private XListView lv_cook;
	private PopupWindow mPopupWindow;
	private LinearLayout layout_back;
	private LinearLayout layout_title;
	private TextView tv_title;
	private TextView tv_all_style;
	private TextView tv_all_area;
	private TextView tv_sort;
	private String[] sorts;
	private String[] areas;
	private String [] styles;
	private int page = 1;
	private GridView gv_list;
	PopChoiceAdapter popAdapter;
	/**
	 * Rows shown by the list; CookAdapter reads this same object, so every append must be followed
	 * by notifyDataSetChanged.
	 */
	private ArrayList<StyleCookie> list = new ArrayList<StyleCookie>();
	
	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static SchoolFragment newInstance(){
		if (self == null) {
			self = new SchoolFragment();
		}
		return self;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for initPop, which inflates the popup layout with it, so initPop can only run after
		// this method.
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_school, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		layout_back = (LinearLayout) getView().findViewById(R.id.layout_back);
		tv_title = (TextView) getView().findViewById(R.id.tv_title);
		layout_back.setVisibility(View.GONE);
		tv_title.setText("厨师");
		
		layout_title = (LinearLayout) getView().findViewById(R.id.layout_title);
		tv_all_style = (TextView) getView().findViewById(R.id.tv_all_style);
		tv_all_area = (TextView) getView().findViewById(R.id.tv_all_area);
		tv_sort = (TextView) getView().findViewById(R.id.tv_sort);
		tv_all_style.setOnClickListener(this);
		tv_all_area.setOnClickListener(this);
		tv_sort.setOnClickListener(this);
		
		lv_cook = (XListView) getView().findViewById(R.id.lv_cook);
		lv_cook.setPullLoadEnable(false);
		lv_cook.setPullRefreshEnable(false);
		// The adapter holds this same list object, so rows added to list later appear after
		// notifyDataSetChanged. A new view starts from an empty list and loads page one again.
		list.clear();
		adapter = new CookAdapter(getActivity(), list);
		lv_cook.setAdapter(adapter);
		lv_cook.setOnItemClickListener(this);
		
		sorts = getResources().getStringArray(R.array.sort);
		areas = getResources().getStringArray(R.array.area);
		styles = getResources().getStringArray(R.array.style);
		
		initPop();
		
		loadStyleCookie();
	}
	
	/**
	 * 获取风格列表厨师
	 */
	private void loadStyleCookie(){
		// Builds a GET URL carrying the page number; the reply is handled in the callback below.
		AjaxParams params = new AjaxParams();
		params.put("page", page+"");
		String url = HttpUrl.getUrl(HttpUrl.URL_STYLES, params);
		VolleyUtil.requestJSONObject(getActivity(), url, null, Request.Method.GET, new VolleyUtil.IData() {
			
			@Override
			public void success(Object json) {
				System.out.println("json = " + json.toString());
				if (json != null) {
					// Only a non-empty "data" array changes the list; a missing or empty array, or
					// a failed request, leaves the rows as they are.
					JSONArray jsonArr = ((JSONObject)json).optJSONArray("data");
					if (jsonArr != null && jsonArr.length() > 0) {
							ArrayList<StyleCookie> listStyle = getJson4List(jsonArr.toString(), StyleCookie.class);
							// Rows are appended, so each call adds to the rows already shown.
							list.addAll(listStyle);
							adapter.notifyDataSetChanged();
						
					}
				}
			}
			
			@Override
			public void fail(String msg) {
			}
		});
	}
		
	/**
	 * 初始化popmenu
	 */
	private void initPop(){
		mPopupWindow = new PopupWindow(getActivity());
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that the outside touches allowed above can dismiss the
		// popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		View view = inflater.inflate(R.layout.pop_gridview, null);
		gv_list = (GridView) view.findViewById(R.id.gv_list);
		popAdapter = new PopChoiceAdapter(getActivity(), choices);
		gv_list.setAdapter(popAdapter);
		
		gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// onClick sets title before the popup shows, so it names the label to update; e.g.
				// after a tap on tv_sort, title is "sort" and the chosen entry becomes tv_sort's
				// text.
				if ("style".equals(title)) {
					tv_all_style.setText(popAdapter.getItem(position).toString());
				} else if ("area".equals(title)) {
					tv_all_area.setText(popAdapter.getItem(position).toString());
				} else if ("sort".equals(title)) {
					tv_sort.setText(popAdapter.getItem(position).toString());
				}
				// Only the label text changes here; no new request is made with the choice.
				mPopupWindow.dismiss();
				gv_list.setSelection(position);
			}
		});
		
		mPopupWindow.setContentView(view);
	}
	
	/**
	 * 显示菜单
	 */
	private void showPop(){
		mPopupWindow.showAsDropDown(layout_title);
		mPopupWindow.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one less than the list view position; e.g. position 1 opens the
		// first loaded chef.
		StyleCookie sc = (StyleCookie) adapter.getItem(position - 1);
		Intent intent = new Intent(getActivity(), CookInfoActivity.class);
		intent.putExtra("chef", sc);
		startActivity(intent);
	}
	
	/**
	 * Names the header label that opened the popup: "style", "area" or "sort"; it is null before
	 * any label click.
	 */
	private String title;
	private String[] choices;
	
	@Override
	public void onClick(View v) {
		// Each case sets title first, so the grid handler sees the right label, then shows the
		// popup and swaps in that label's choices.
		switch (v.getId()) {
		case R.id.tv_all_style:	//所有风格
			title = "style";
			showPop();
			popAdapter.setChoices(styles);
			break;
		case R.id.tv_all_area: //所有地区
			title = "area";
			showPop();
			popAdapter.setChoices(areas);
			break;
		case R.id.tv_sort:	//排序
			title = "sort";
			showPop();
			popAdapter.setChoices(sorts);
			break;

		default:
			break;
		}
	}
}
