/*
 * Shows the details of one Order passed in the intent under "order". After the layout is set,
 * initView looks up every view and calls initData to fill them. Coded fields are turned into
 * visuals: pay status toggles a badge, the process stage picks one of six state images, the chef's
 * years of experience pick a label, and a comma-separated style string picks up to four icons.
 * Tapping the chef block opens CookInfoActivity with the same Order.
 */
package com.seltezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.activity.cook.CookInfoActivity;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Order;
import com.seltezo.utils.ImageLoad;
import com.seltezo.utils.Utils;
import com.seltezo.view.CircleImageView;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_status;//订单状态
	private TextView taocan;
	private TextView tv_money;//金额
	private TextView contacts;	//联系人
	private TextView telephone;//电话
	private TextView meal_addr;//用餐地址
	private TextView meal_time;//用餐时间
	private TextView is_daigou;	//是否代购
	private TextView user_leave;//用户留言
	private TextView order_num;
	private TextView order_time;
	private CircleImageView head_icon;//头像
	private TextView user_name;//厨师名称
	private RatingBar rating_bar;
	private TextView comments;//多少评
	private ImageView iv_year;
	private ImageView iv_icon_1;
	private ImageView iv_icon_2;
	private ImageView iv_icon_3;
	private ImageView iv_icon_4;
	private View layout_info;
	private TextView money;
	private TextView tv_dai_pay;
	private TextView tv_go_pay;
	/**
	 * Read once from the intent in initView; if it is null, initData fills nothing and the views
	 * keep their layout defaults.
	 */
	private Order order; //订单
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before initView, because findViewById searches the layout set here.
		setContentView(R.layout.activity_order_info);
		initView();
	}

	private void initView(){
		order = (Order) getIntent().getSerializableExtra("order");
		// tv_title comes from BaseActivity and is not looked up in this class.
		tv_title.setText("订单详情");
		tv_dai_pay = (TextView) findViewById(R.id.tv_dai_pay);
		money = (TextView) findViewById(R.id.money);
		tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
		iv_status = (ImageView) findViewById(R.id.iv_status);
		taocan = (TextView) findViewById(R.id.taocan);
		tv_money = (TextView) findViewById(R.id.tv_money);
		contacts = (TextView) findViewById(R.id.contacts);
		telephone = (TextView) findViewById(R.id.telephone);
		meal_addr = (TextView) findViewById(R.id.meal_addr);
		meal_time = (TextView) findViewById(R.id.meal_time);
		is_daigou = (TextView) findViewById(R.id.is_daigou);
		user_leave = (TextView) findViewById(R.id.user_leave);
		order_num = (TextView) findViewById(R.id.order_num);
		order_time = (TextView) findViewById(R.id.order_time);
		head_icon = (CircleImageView) findViewById(R.id.head_icon);
		user_name = (TextView) findViewById(R.id.user_name);
		rating_bar = (RatingBar) findViewById(R.id.rating_bar);
		comments = (TextView) findViewById(R.id.comments);
		iv_year = (ImageView) findViewById(R.id.iv_year);
		iv_icon_1 = (ImageView) findViewById(R.id.iv_icon_1);
		iv_icon_2 = (ImageView) findViewById(R.id.iv_icon_2);
		iv_icon_3 = (ImageView) findViewById(R.id.iv_icon_3);
		iv_icon_4 = (ImageView) findViewById(R.id.iv_icon_4);
		layout_info = findViewById(R.id.layout_info);
		// layout_info is the only view given a click listener, so onClick only has to handle that
		// id.
		layout_info.setOnClickListener(this);
		
		initData();
	}
	
	private void initData(){
		if(order != null){
			String payStatus = order.getPay_status();
			// Only "2" shows the pending-payment badge; every other value, null included, hides
			// it. Calling equals on the literal avoids a null dereference.
			if("2".equals(payStatus)){
				tv_dai_pay.setVisibility(View.VISIBLE);
			}else{
				tv_dai_pay.setVisibility(View.GONE);
			}
			// The same price, with a ￥ prefix, is shown both here and in tv_money further down.
			money.setText("￥"+order.getO_price());
			
			//订单状态
			String pro = order.getProcesses();
			// Process values "0" to "5" map one step up to ic_or_state1 through ic_or_state6, so
			// "3" gives ic_or_state4. Any other value leaves whatever image the layout set.
			if("0".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state1);
			}else if("1".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state2);
			}else if("2".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state3);
			}else if("3".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state4);
			}else if("4".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state5);
			}else if("5".equals(pro)){
				iv_status.setImageResource(R.drawable.ic_or_state6);
			}
			
			//是否代购
			String purchase = order.getPurchase();
			// Only "0" reads 否 ("no"); any other value, including null, reads 是 ("yes").
			if("0".equals(purchase)){
				is_daigou.setText("否");
			}else{
				is_daigou.setText("是");
			}
			
			//套餐
			taocan.setText("套餐:"+order.getTaocan());
			//金额
			tv_money.setText("￥"+order.getO_price());
			//联系人
			contacts.setText("联系人:"+order.getA_name());
			//电话
			telephone.setText(order.getTelphone());
			meal_addr.setText("用餐地址:"+order.getAdress());
			meal_time.setText("用餐时间:"+order.getMeal_time());
			//用户留言
			user_leave.setText(order.getTips());
			order_num.setText("订单编号:"+order.getPay_id());
			order_time.setText("成交时间:"+order.getDeal_time());
			//厨师信息
			ImageLoad.display(this, order.getChef_photo(), head_icon);
			user_name.setText(order.getChef_name());
			// Expects a whole-number string, because Integer.valueOf parses it before it becomes
			// the rating. For example, "4" gives 4 stars.
			rating_bar.setRating(Integer.valueOf(order.getChef_star()));
			comments.setText("("+order.getComments()+")");
			String exper = order.getExper();
			// Experience "5" through "10" selects label_5y through label_10y. Any other value
			// hides iv_year entirely rather than leaving a default label.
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
			
			// Each comma-separated token is passed to Utils.getResource, and the result is set on
			// the icon slots in order. For example, "a,b" fills iv_icon_1 and iv_icon_2 and leaves
			// slots 3 and 4 untouched. A list with more than four tokens matches no branch, so no
			// icon is set.
			String styles[] = order.getStyle().split(",");
			if(styles.length == 1){
				iv_icon_1.setImageResource(Utils.getResource(this,styles[0]));
			}else if(styles.length == 2){
				iv_icon_1.setImageResource(Utils.getResource(this,styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this,styles[1]));
			}else if(styles.length == 3){
				iv_icon_1.setImageResource(Utils.getResource(this,styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this,styles[1]));
				iv_icon_3.setImageResource(Utils.getResource(this,styles[2]));
			}else if(styles.length == 4){
				iv_icon_1.setImageResource(Utils.getResource(this,styles[0]));
				iv_icon_2.setImageResource(Utils.getResource(this,styles[1]));
				iv_icon_3.setImageResource(Utils.getResource(this,styles[2]));
				iv_icon_4.setImageResource(Utils.getResource(this,styles[3]));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.layout_info){ //厨师信息
			Intent intent = new Intent(this, CookInfoActivity.class);
			// Passes the whole Order on, so the chef screen works from the same data shown here.
			intent.putExtra("order", order);
			startActivity(intent);
		}
	}
	
}
