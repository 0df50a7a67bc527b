/*
 * Builds a chef booking form. At creation it reads the saved addresses from AddressDao into a
 * string array, then wires click handling for the meal time, the meal address, two checkbox rows
 * and the tv_ext3 button, which opens PayActivity. The time comes from a SlideDateTimePicker
 * through a shared listener. The address comes from a ListDialogFragment whose choice returns
 * through onListItemSelected, so items must be filled in initView before meal_addr is tapped.
 */
package com.seltezo.activity.cook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

/**
 * 预约厨师
 */
public class CookBespeakActivity extends BaseActivity implements View.OnClickListener, IListDialogListener  {
	private FrameLayout layout_oldman,layout_children;
	private CheckBox cb_oldman,cb_children;
	private TextView meal_time,meal_addr;
	private TextView tv_ext1,tv_ext2,tv_ext3;
	private ListDialogFragment listDialog;
	private String[] items;
	private ArrayList<Address> list;
	/**
	 * Built during field initialization with this activity as its argument, so it exists before
	 * onCreate runs.
	 */
	private AddressDao addressDao = new AddressDao(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_bespeak);
		initView();
	}
	
	private void initView(){
		tv_title.setText("预约厨师");
		try {
			list = addressDao.queryAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One entry per stored address, in queryAll order, so the dialog rows follow that order;
		// with no saved addresses the array is empty and the dialog shows no rows.
		items = new String[list.size()];
		for(int i=0;i<list.size();i++){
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
		
		layout_oldman = (FrameLayout) findViewById(R.id.layout_oldman);
		layout_oldman.setOnClickListener(this);
		cb_oldman = (CheckBox) findViewById(R.id.cb_oldman);
		
		layout_children = (FrameLayout) findViewById(R.id.layout_children);
		layout_children.setOnClickListener(this);
		cb_children = (CheckBox) findViewById(R.id.cb_children);
	}

	/**
	 * HH is the 24-hour field and the month name follows the default locale, so a time of 14:30 is
	 * shown as 14:30.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("MMMM dd yyyy HH:mm");
	/**
	 * Shared by every picker opened from meal_time: a confirmed date replaces the meal_time text
	 * with mFormatter output, and cancelling leaves the previous text unchanged.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date){
			meal_time.setText(mFormatter.format(date));
		}
		@Override
		public void onDateTimeCancel(){}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.meal_time:
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setListener(listener).setInitialDate(new Date()).build()
					.show();
			break;
		case R.id.meal_addr:
			ListDialogFragment.SimpleListDialogBuilder builder = ListDialogFragment.createBuilder(this, getSupportFragmentManager());
			// listDialog is kept so onListItemSelected can dismiss it, and request code 100 here
			// must match the check there.
			listDialog = builder.setItems(items).setTitle("常用地址").setRequestCode(100).show();
			break;
		case R.id.tv_ext3:
			Intent intent = new Intent(this,PayActivity.class);
			startActivity(intent);
			break;
		// Tapping the surrounding frame flips the checkbox, so each tap alternates its checked
		// state.
		case R.id.layout_oldman:
			if(cb_oldman.isChecked()) {
				cb_oldman.setChecked(false);
			}else {
				cb_oldman.setChecked(true);
			}
			break;
		case R.id.layout_children:
			if(cb_children.isChecked()) {
				cb_children.setChecked(false);
			}else {
				cb_children.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onListItemSelected(int requestCode, String value, int number) {
		// Other request codes are ignored; value is the address text chosen in the dialog.
		if (100 == requestCode) {
			listDialog.dismiss();
			meal_addr.setText(value);
		}
	}
}
