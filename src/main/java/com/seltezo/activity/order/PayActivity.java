package com.seltezo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.base.BaseActivity;

import payment.PaymentService;

/**
 * 支付: the pay button asks the payment service and shows its answer.
 */
public class PayActivity extends BaseActivity {

	private TextView tv_pay_result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		tv_title.setText("支付");

		tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = PaymentService.pay() ? "支付成功" : "未支付";
				tv_pay_result.setText(result);
				showToast(result);
			}
		});
	}
}
