/*
 * Shows a chef's details screen. initView takes a StyleCookie under "chef" and an Order under
 * "order" from the launching intent, then fills the header views from the chef object. It next
 * requests more data with a Volley GET to URL_CHEFINFO. The dish and comment adapters are bound to
 * list and commList before loadData runs, so the asynchronous callback only appends to those same
 * lists and notifies. Three checkboxes labelled 5, 7 and 9 behave as a single choice, a fourth
 * toggles on its own, and submit opens PayActivity.
 */
package com.seltezo.activity.cook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.cook.adapter.CommentAdapter;
import com.seltezo.activity.cook.adapter.TuijianAdapter;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Comments;
import com.seltezo.bean.Dish;
import com.seltezo.bean.Order;
import com.seltezo.bean.StyleCookie;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.ImageLoad;
import com.seltezo.utils.Utils;
import com.seltezo.view.CircleImageView;
import com.seltezo.view.HorizontalListView;
import com.seltezo.view.MyListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 厨师详情
 */
public class CookInfoActivity extends BaseActivity implements View.OnClickListener {
	private StyleCookie sc;
	private Order order;
	private ImageView icon,iv_share;
	private CircleImageView head_icon;
	private TextView tv_num,user_name,zan_num,native_place,age;
	private ImageView iv_collect,iv_year,iv_icon_1,iv_icon_2,iv_icon_3,iv_icon_4;
	private RatingBar ratingBar1;
	private FrameLayout frame_check_5,frame_check_7,frame_check_9;
	private CheckBox cb_check_5,cb_check_7,cb_check_9,cb_check;
	private RelativeLayout layout_check;
	private MyListView lv_comment;
	private CommentAdapter adapter;
	private TextView submit;
	private HorizontalListView hl_tuijian;
	private TuijianAdapter tuiAdapter;
	
	private ArrayList<Dish> list = new ArrayList<Dish>();
	private ArrayList<Comments> commList = new ArrayList<Comments>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_info);
		initView();
	}
	
	private void initView(){
		// Either extra may be absent and then reads as null; initData does nothing without the
		// chef object.
		sc = (StyleCookie)getIntent().getSerializableExtra("chef");
		order = (Order)getIntent().getSerializableExtra("order");
		tv_title.setText("厨师详情");
		icon = (ImageView) findViewById(R.id.icon);
		tv_num = (TextView) findViewById(R.id.tv_num);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		head_icon = (CircleImageView) findViewById(R.id.head_icon);
		user_name = (TextView) findViewById(R.id.user_name);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		zan_num = (TextView) findViewById(R.id.zan_num);
		native_place = (TextView) findViewById(R.id.native_place);
		age = (TextView) findViewById(R.id.age);
		
		frame_check_5 = (FrameLayout) findViewById(R.id.frame_check_5);
		frame_check_5.setOnClickListener(this);
		cb_check_5 = (CheckBox) findViewById(R.id.cb_check_5);
		
		frame_check_7 = (FrameLayout) findViewById(R.id.frame_check_7);
		frame_check_7.setOnClickListener(this);
		cb_check_7 = (CheckBox) findViewById(R.id.cb_check_7);
		
		frame_check_9 = (FrameLayout) findViewById(R.id.frame_check_9);
		frame_check_9.setOnClickListener(this);
		cb_check_9 = (CheckBox) findViewById(R.id.cb_check_9);
		
		layout_check = (RelativeLayout) findViewById(R.id.layout_check);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		
		layout_check.setOnClickListener(this);
		
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		iv_year = (ImageView) findViewById(R.id.iv_year);
		iv_icon_1 = (ImageView) findViewById(R.id.iv_icon_1);
		iv_icon_2 = (ImageView) findViewById(R.id.iv_icon_2);
		iv_icon_3 = (ImageView) findViewById(R.id.iv_icon_3);
		iv_icon_4 = (ImageView) findViewById(R.id.iv_icon_4);
		
		lv_comment = (MyListView) findViewById(R.id.lv_comment);
		adapter = new CommentAdapter(this, commList);
		lv_comment.setAdapter(adapter);
		
		hl_tuijian = (HorizontalListView) findViewById(R.id.hl_tuijian);
		tuiAdapter = new TuijianAdapter(this, list);
		hl_tuijian.setAdapter(tuiAdapter);
		
		initData();
		loadData();
	}
	
	private void initData(){
		if(sc != null){
			ImageLoad.display(this,sc.getGoodat(), icon);
			ImageLoad.display(this,sc.getPhoto(), head_icon);
			user_name.setText(sc.getChef_name());
			// c_star must be an integer string, so "4" shows four stars; other text makes
			// Integer.valueOf throw NumberFormatException.
			ratingBar1.setRating(Integer.valueOf(sc.getC_star()));
			zan_num.setText("("+sc.getComments()+")");
			tv_num.setText("有"+sc.getAppointments()+"人预览过");
			age.setText(sc.getAge());
			native_place.setText(sc.getHometown());
			// Only the values "5" through "10" pick a matching label drawable; any other value,
			// null included, hides iv_year.
			String exper = sc.getExper();
			if("5".equals(exper)){
				iv_year.setImageResource(R.drawable.label_5y);
			}else if("6".equals(exper)){
				iv_year.setImageResource(R.drawable.label_6y);
			}else if("7".equals(exper)){
				iv_year.setImageResource(R.drawable.label_7y);
			}else if("8".equals(exper)){
				iv_year.setImageResource(R.drawable.label_8y);
			}else if("9".equals(exper)){
				iv_year.setImageResource(R.drawable.label_9y);
			}else if("10".equals(exper)){
				iv_year.setImageResource(R.drawable.label_10y);
			}else{
				iv_year.setVisibility(View.GONE);
			}
			// Each comma-separated style name is resolved to a drawable by Utils.getResource. With
			// two names only iv_icon_1 and iv_icon_2 change and the rest keep their layout image;
			// with more than four names no icon is set.
			String[] styles = sc.getStyle().split(",");
			if(styles.length == 1){
				iv_icon_1.setImageResource(Utils.getResource(this, styles[0]));
			}else if(styles.length == 2){
				iv_icon_1.setImageResource(Utils.getResource(this, styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this, styles[1]));
			}else if(styles.length == 3){
				iv_icon_1.setImageResource(Utils.getResource(this, styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this, styles[1]));
				iv_icon_3.setImageResource(Utils.getResource(this, styles[2]));
			}else if(styles.length == 4){
				iv_icon_1.setImageResource(Utils.getResource(this, styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this, styles[1]));
				iv_icon_3.setImageResource(Utils.getResource(this, styles[2]));
				iv_icon_4.setImageResource(Utils.getResource(this, styles[3]));
			}
		}
	}
	
	private void loadData(){
		AjaxParams params = new AjaxParams();
		if(sc != null) params.put("chefid", sc.get_id());
		// Both extras can supply chefid, and the order's value is put after the chef's.
		if(order != null) params.put("chefid", order.getChef_id());
		String url = HttpUrl.getUrl(HttpUrl.URL_CHEFINFO, params);
		// GET with no body, and the query string comes from params through HttpUrl.getUrl.
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				System.out.println("json = "+json);
				// Only the first element of the "data" array is read; a missing or empty array
				// leaves both lists unchanged.
				JSONArray jsonArr = ((JSONObject)json).optJSONArray("data");
				if(jsonArr != null && jsonArr.length()>0){
					JSONObject jso = jsonArr.optJSONObject(0);
					JSONArray jsonA = jso.optJSONArray("dish4");
					JSONArray jsonC = jso.optJSONArray("comments");
					// The parsed lists are appended to the existing contents rather than replacing
					// them, so the adapters show every item added so far.
					ArrayList<Dish> listA = getJson4List(jsonA.toString(), Dish.class);
					list.addAll(listA);
					tuiAdapter.notifyDataSetChanged();
					
					ArrayList<Comments> listC = getJson4List(jsonC.toString(), Comments.class);
					commList.addAll(listC);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void fail(String msg) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// cb_check toggles independently of the three numbered options.
		case R.id.layout_check:
			if(cb_check.isChecked()){
				cb_check.setChecked(false);
			}else{
				cb_check.setChecked(true);
			}
			break;
		// clearCheck runs first, so the tapped box is always unchecked when tested and always ends
		// checked. For example, tapping an already checked 5 clears it and then checks it again,
		// while 7 and 9 stay off.
		case R.id.frame_check_5:
			clearCheck();
			if(cb_check_5.isChecked()){
				cb_check_5.setChecked(false);
			}else{
				cb_check_5.setChecked(true);
			}
			break;
		case R.id.frame_check_7:
			clearCheck();
			if(cb_check_7.isChecked()){
				cb_check_7.setChecked(false);
			}else{
				cb_check_7.setChecked(true);
			}
			break;
		case R.id.frame_check_9:
			clearCheck();
			if(cb_check_9.isChecked()){
				cb_check_9.setChecked(false);
			}else{
				cb_check_9.setChecked(true);
			}
			break;
		case R.id.submit:
			// Starts PayActivity with an intent that carries no extras.
			Intent intent = new Intent(this,PayActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears all three numbered options; onClick calls it before checking one, so at most one
	 * stays checked.
	 */
	private void clearCheck(){
		cb_check_9.setChecked(false);
		cb_check_7.setChecked(false);
		cb_check_5.setChecked(false);
	}
}
