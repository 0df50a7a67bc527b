package com.seltezo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.seltezo.R;
import com.seltezo.base.BaseActivity;

/**
 * 客服电话: shows the service number and dials it.
 */
public class CallPhoneActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_phone);
		tv_title.setText("客服电话");

		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = getString(R.string.service_phone);
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
		});
	}
}
