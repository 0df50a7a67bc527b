/*
 * Displays a static screen: onCreate sets the layout and initView only sets the inherited title
 * text; no data is loaded.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;

import com.seltezo.R;
import com.seltezo.base.BaseActivity;

/**
 * 小小厨
 */
public class SmallActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small);
		
		initView();
	}

	private void initView() {
		tv_title.setText("小小厨");
		
	}
}
