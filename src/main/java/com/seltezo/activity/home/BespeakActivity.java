/*
 * Builds a meal-booking form whose fields are filled from pickers and dialogs. initView loads the
 * saved addresses through AddressDao into a string array for the address dialog, finds every view
 * and registers this activity as the click listener. onClick routes each tap by view id. The time
 * field opens a date-time picker whose listener writes the formatted date back. The address field
 * opens a list dialog with request code 100, and onListItemSelected writes the chosen address
 * back. The 5/7/9 boxes share one selection through clearCheck, while the other boxes toggle on
 * their own.
 */
package com.seltezo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Address;
import com.seltezo.dao.AddressDao;
import com.seltezo.view.slidedatetimepicker.SlideDateTimeListener;
import com.seltezo.view.slidedatetimepicker.SlideDateTimePicker;
import com.seltezo.widget.dialog.IListDialogListener;
import com.seltezo.widget.dialog.ListDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BespeakActivity extends BaseActivity implements View.OnClickListener,IListDialogListener {

	/**
	 * Formats the picked meal time as the full month name in the default locale, then day, year
	 * and a 24-hour clock; a pick of 9:05 in the evening ends in "21:05".
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("MMMM dd yyyy HH:mm");

	/**
	 * 就餐时间
	 */
	private TextView meal_time;
	/**
	 * 送餐地址
	 */
	private TextView meal_addr;
	/**
	 * 额外 
	 */
	private TextView tv_ext1,tv_ext2,tv_ext3;
	/**
	 * Each option box sits inside a clickable frame; taps are handled on the frame and the box
	 * state is set in code.
	 */
	private FrameLayout frame_check_5,frame_check_7,frame_check_9;
	private CheckBox cb_check_5,cb_check_7,cb_check_9;
	/**
	 * 代购协议
	 */
	private RelativeLayout rela_agent;
	private CheckBox cb_daigou;
	/**
	 * 协议
	 */
	private RelativeLayout layout_check;
	private CheckBox cb_check;
	/**
	 * 重点人群
	 */
	private FrameLayout layout_oldman, layout_children;
	private CheckBox cb_oldman,cb_children;

	/**
	 * Saved addresses in the order the DAO returns them; items holds their address strings at the
	 * same indexes.
	 */
	private ArrayList<Address> list;
	private String[] items;
	/**
	 * Kept after show() so onListItemSelected can dismiss the same dialog.
	 */
	private ListDialogFragment listDialog;
	
	private AddressDao addressDao = new AddressDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bespeak);
		initView();
		
	}

	private void initView() {
		tv_title.setText("一键预定");
		try {
			list = addressDao.queryAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Copies each address string into a plain array because the list dialog builder takes
		// String items; entry i of items is the address of entry i of list.
		items = new String[list.size()];
		for(int i = 0; i < list.size(); i++){
			items[i] = list.get(i).getAdress();
		}
		
		meal_time = (TextView) findViewById(R.id.meal_time);
		meal_time.setOnClickListener(this);
		meal_addr = (TextView) findViewById(R.id.meal_addr);
		meal_addr.setOnClickListener(this);
		
		tv_ext1 = (TextView) findViewById(R.id.tv_ext1);
		tv_ext2 = (TextView) findViewById(R.id.tv_ext2);
		
		tv_ext3 = (TextView) findViewById(R.id.tv_ext3);
		tv_ext3.setOnClickListener(this);
		frame_check_5 = (FrameLayout) findViewById(R.id.frame_check_5);
		frame_check_5.setOnClickListener(this);
		cb_check_5 = (CheckBox) findViewById(R.id.cb_check_5);
		frame_check_7 = (FrameLayout) findViewById(R.id.frame_check_7);
		frame_check_7.setOnClickListener(this);
		cb_check_7 = (CheckBox) findViewById(R.id.cb_check_7);
		frame_check_9 = (FrameLayout) findViewById(R.id.frame_check_9);
		frame_check_9.setOnClickListener(this);
		cb_check_9 = (CheckBox) findViewById(R.id.cb_check_9);
		
		rela_agent = (RelativeLayout) findViewById(R.id.rela_agent);
		cb_daigou = (CheckBox) findViewById(R.id.cb_daigou);
		rela_agent.setOnClickListener(this);

		layout_check = (RelativeLayout) findViewById(R.id.layout_check);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		layout_check.setOnClickListener(this);
		layout_oldman = (FrameLayout) findViewById(R.id.layout_oldman);
		layout_oldman.setOnClickListener(this);
		cb_oldman = (CheckBox) findViewById(R.id.cb_oldman);
		layout_children = (FrameLayout) findViewById(R.id.layout_children);
		layout_children.setOnClickListener(this);
		cb_children = (CheckBox) findViewById(R.id.cb_children);
	}

	/**
	 * Writes the picked date into the meal time field; cancelling leaves the field's current text
	 * unchanged.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			meal_time.setText(mFormatter.format(date));
		}
		@Override
		public void onDateTimeCancel() {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.meal_time:
			// The picker opens at the current date and time each time, not at a previously chosen
			// value.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
			.setListener(listener).setInitialDate(new Date()).build().show();
			break;
		case R.id.meal_addr:
			ListDialogFragment.SimpleListDialogBuilder builder = ListDialogFragment.createBuilder(this , getSupportFragmentManager());
			// Request code 100 must match the check in onListItemSelected, or the selection is
			// ignored.
			listDialog = builder.setItems(items).setTitle("常用地址").setRequestCode(100).show();
			break;
		case R.id.tv_ext3:
			Intent intent = new Intent(this, PayActivity.class);
			startActivity(intent);
			break;
		// clearCheck runs first, so isChecked below is then false and the box always ends up
		// checked; tapping an already selected option keeps it selected, and at most one of the
		// three is checked afterwards.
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
		// The agreement, proxy-purchase and priority-group boxes toggle independently and do not
		// touch the 5/7/9 group.
		case R.id.layout_check:
			if(cb_check.isChecked()){
				cb_check.setChecked(false);
			}else{
				cb_check.setChecked(true);
			}
			break;
		case R.id.rela_agent:
			if(cb_daigou.isChecked()){
				cb_daigou.setChecked(false);
			} else {
				cb_daigou.setChecked(true);
			}
			break;
		case R.id.layout_oldman:
			if(cb_oldman.isChecked()){
				cb_oldman.setChecked(false);
			}else{
				cb_oldman.setChecked(true);
			}
			break;
		case R.id.layout_children:
			if(cb_children.isChecked()){
				cb_children.setChecked(false);
			}else{
				cb_children.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unchecks all three option boxes so the caller can then check exactly one.
	 */
	private void clearCheck(){
		cb_check_9.setChecked(false);
		cb_check_7.setChecked(false);
		cb_check_5.setChecked(false);
	}

	@Override
	public void onListItemSelected(int requestCode, String value, int number) {
		if (100 == requestCode) {
			listDialog.dismiss();
			meal_addr.setText(value);
		}
	}
}
