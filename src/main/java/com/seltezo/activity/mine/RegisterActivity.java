/*
 * Registers a user by phone number and password after a text-message check code step. The arrow
 * button requests a code for the entered phone and stores the code the server returns in
 * checkcode. The register button validates the two password fields and compares the typed code
 * with checkcode before posting phone and password. A reply whose code is "200" closes the screen.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.Utils;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText tv_phone;
	private EditText tv_verification;
	private Button iv_arrow;
	private Button btn_register;
	private EditText tv_pwd;
	private EditText tv_confirm_pwd; 
	/**
	 * Stays null until a send-code request succeeds with a "data" object, so registering before
	 * that always reports a wrong code.
	 */
	private String checkcode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initView();
	}

	private void initView() {
		tv_title.setText("注册");

		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_verification = (EditText) findViewById(R.id.tv_verification);
		iv_arrow = (Button) findViewById(R.id.iv_arrow);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_pwd = (EditText) findViewById(R.id.tv_pwd);
		tv_confirm_pwd = (EditText) findViewById(R.id.tv_confirm_pwd);

		iv_arrow.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	private void loadVerification() {
		String phone = tv_phone.getText().toString();
		if (Utils.isEmpty(phone)) {
			showToast("手机号码必填");
		} else {
			// Disabling and selecting the button blocks repeat requests while one is in flight;
			// both callbacks restore it and relabel it.
			iv_arrow.setClickable(false);
			iv_arrow.setSelected(true);
			
			AjaxParams params = new AjaxParams();
			params.put("phonenum", phone);

			// The phone number is sent as the phonenum parameter built into the URL, so this GET
			// request carries no body.
			String url = HttpUrl.getUrl(HttpUrl.URL_SENDCHECK, params);
			VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET,
					new VolleyUtil.IData() {

						@Override
						public void success(Object json) {
							System.out.println("json = " + json.toString());
							iv_arrow.setClickable(true);
							iv_arrow.setSelected(false);
							iv_arrow.setText("重新获取");
							
							JSONObject jsonO = ((JSONObject) json)
									.optJSONObject("data");
							if (jsonO != null) {
								checkcode = jsonO.optString("checkcode");
							}
						}

						@Override
						public void fail(String msg) {
							iv_arrow.setClickable(true);
							iv_arrow.setSelected(false);
							iv_arrow.setText("重新获取");
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			loadVerification();
			break;

		case R.id.btn_register:
			String pwd = tv_pwd.getText().toString();
			String conPwd = tv_confirm_pwd.getText().toString();
			String code = tv_verification.getText().toString();
			// Checks run in order: empty password, then mismatch with the confirmation, then the
			// code. Only the first failing check is shown, so a matching pair with a stale code
			// shows the code error.
			if (Utils.isEmpty(pwd)) {
				showToast("密码必填");
			} else if (!pwd.equals(conPwd)) {
				showToast("密码不一致");
			} else {
				if(checkcode == null || !checkcode.equals(code)){
					showToast("验证码错误");
				}else{
					
					register();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the phone and password as a map body, reading the phone from the field at this moment.
	 */
	private void register() {
		String phone = tv_phone.getText().toString();
		String pwd = tv_pwd.getText().toString();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phonenum", phone);
		params.put("password", pwd);
		
		String url = HttpUrl.URL_USERREG;
		System.out.println("url = " + url);
		
		this.showProgressDialog("请稍后...");
		VolleyUtil.requestJSONObject(this, url, params,
				Request.Method.POST, new VolleyUtil.IData() {

					@Override
					public void success(Object json) {
						dismissProgressDialog();
						System.out.println("json = " + json.toString());
						JSONObject jsonObj = (JSONObject) json;
						String code = jsonObj.optString("code");
						// Any other code leaves the user on the screen without a message.
						if("200".equals(code)){
							showToast("注册成功");
							finish();
						}
						
					}

					@Override
					public void fail(String msg) {
						dismissProgressDialog();
						
					}
				});
		
	}

}
