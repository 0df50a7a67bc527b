/*
 * Displays a static member card screen: onCreate sets the layout and initView only sets the title
 * text; nothing is loaded.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;

import com.seltezo.R;
import com.seltezo.base.BaseActivity;

/**
 * 会员中心
 */
public class VipCenterActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_center);
		
		initView();
	}

	private void initView() {
		tv_title.setText("会员卡");
		
	}
}
