/*
 * Lists public-welfare kitchens. initView sets up the list view with a header and the adapter over
 * mList, and then calls loadData. loadData fetches URL_COMMONWEAL with a GET request, parses the
 * reply's "data" array into Welfare beans and appends them to mList before telling the adapter to
 * redraw. Pull-to-load and pull-to-refresh are off, so this single request fills the list, and a
 * failed request leaves it empty.
 */
package com.seltezo.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.home.adapter.WelfareAdapter;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Welfare;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelfareActivity extends BaseActivity {
    /**
     * 公益小厨列表
     */
    private XListView lv_welfare;
    /**
     * 公益小厨列表适配器
     */
    private WelfareAdapter adapter;
    /**
     * 公益小厨信息
     */
    private ArrayList<Welfare> mList = new ArrayList<Welfare>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welfare);

        initView();
    }

    private void initView() {

        tv_title.setText("公益小厨");
        lv_welfare = (XListView) findViewById(R.id.lv_welfare);
        lv_welfare.setPullLoadEnable(false);
        lv_welfare.setPullRefreshEnable(false);

        adapter = new WelfareAdapter(this, mList);
        // The header is added before setAdapter is called, so it is in place when the list first
        // binds its rows.
        initHeadView();
        lv_welfare.setAdapter(adapter);
        
        loadData();
    }
    
    private void initHeadView(){
        // Inflated with no parent, so the root element's layout attributes are not applied from a
        // container.
        View head = LayoutInflater.from(this).inflate(R.layout.head_lv_welfare, null);
        lv_welfare.addHeaderView(head);
    }
    
    private void loadData(){
    	VolleyUtil.requestJSONObject(this, HttpUrl.URL_COMMONWEAL, null, Request.Method.GET, new VolleyUtil.IData(){

			@Override
			public void success(Object json) {
				JSONObject jsonObj = (JSONObject)json;
				// An empty reply object is skipped and the list keeps only the header.
				if(null != jsonObj && jsonObj.length() >0){
					JSONArray jsonArr = jsonObj.optJSONArray("data");
					ArrayList<Welfare> list = getJson4List(jsonArr.toString(), Welfare.class);
					mList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void fail(String msg) {
				
			}});
    }
}
