/*
 * Shows the dishes of one cooking style, named by the "style" intent extra. onCreate calls
 * initView before loadStyleCookie, because the request reads style and its callback fills the
 * adapter set up there. loadStyleCookie sends a GET request with style and page, shows a progress
 * dialog until a reply arrives, parses the "data" array into StyleCookie objects and appends them
 * to the list the adapter reads. Pull-to-load and pull-to-refresh are turned off, so the first
 * load is the only one.
 */
package com.seltezo.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.StyleCookie;
import com.seltezo.fragment.adapter.CookAdapter;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.XListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class CookStyleActivity extends BaseActivity {
    /**
     * 标题头
     */
    private LinearLayout layout_title;

    /**
     * 到店菜品
     */
    private XListView lv_cook;
    
    private CookAdapter adapter;
    /**
     * Shared with CookAdapter; rows appear only after items are added here and
     * notifyDataSetChanged is called.
     */
    private ArrayList<StyleCookie> list = new ArrayList<StyleCookie>();
    /**
     * Nothing here changes page, so each request asks for page 1.
     */
    private int page = 1;
    private String style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the school fragment layout and hides its title row in initView.
        setContentView(R.layout.fragment_school);

        initView();
        
        loadStyleCookie();

    }

    private void initView() {

    	style = getIntent().getStringExtra("style");
        tv_title.setText("菜系");
        lv_cook = (XListView) findViewById(R.id.lv_cook);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
       
        lv_cook.setPullLoadEnable(false);
        lv_cook.setPullRefreshEnable(false);
        adapter = new CookAdapter(this, list);
        lv_cook.setAdapter(adapter);
        
    }
    
    private void loadStyleCookie(){
    	
    	showProgressDialog("请稍后...");
    	AjaxParams params = new AjaxParams();
    	params.put("style", style);
    	params.put("page", String.valueOf(page));
    	String url = HttpUrl.getUrl(HttpUrl.URL_STYLES, params);
    	
    	VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData(){

			@Override
			public void success(Object json) {
				dismissProgressDialog();
				System.out.println("json = " +json.toString());
				if(null != json){
					JSONArray jsonArr = ((JSONObject) json).optJSONArray("data");
					// A missing or empty array leaves the list and the adapter unchanged.
					if(null != jsonArr && jsonArr.length() > 0){
						ArrayList<StyleCookie> listStyle = getJson4List(jsonArr.toString(), StyleCookie.class);
						list.addAll(listStyle);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void fail(String msg) {
				dismissProgressDialog();
			}});
    }

}
