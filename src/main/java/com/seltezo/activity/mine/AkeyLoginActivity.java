/*
 * Phone-and-password login screen with a title-bar button that opens RegisterActivity. A login
 * click checks that both fields are filled, then login() empties the local Address table and POSTs
 * the credentials. On code "200" it parses the data into a Login, copies the user fields into
 * preferences through spu and the address list into the local table through AddressDao, sets
 * "already_login", and finishes with RESULT_OK for the caller. Any other code leaves the screen
 * open with a failure toast.
 */
package com.seltezo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Address;
import com.seltezo.bean.Login;
import com.seltezo.bean.User;
import com.seltezo.dao.AddressDao;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 一键登录
 */
public class AkeyLoginActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_right_title_bar;

	private ImageView iv_right_title_bar;

	private Button btn_login;
	
	private EditText tv_phone,tv_pwd;
	
	/**
	 * DAO for the local address table, emptied at the start of each login attempt and refilled on
	 * success.
	 */
	private AddressDao addrDao = new AddressDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_key);
		initView();
	}

	private void initView() {
		tv_title.setText("登录");
		iv_right_title_bar = (ImageView) findViewById(R.id.iv_right_title_bar);
		btn_right_title_bar = (Button) findViewById(R.id.btn_right_title_bar);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_pwd = (EditText) findViewById(R.id.tv_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		// Hides the title bar's icon and shows an orange text button in its place for
		// registration.
		iv_right_title_bar.setVisibility(View.GONE);
		btn_right_title_bar.setVisibility(View.VISIBLE);
		btn_right_title_bar.setOnClickListener(this);
		btn_right_title_bar.setText("注册");
		btn_right_title_bar.setTextColor(getResources().getColor(R.color.orange));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_right_title_bar: // 注册
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			String phone = tv_phone.getText().toString();
			String pwd = tv_pwd.getText().toString();
			// If either field is empty, a toast is shown and nothing is sent, and the address
			// table is left as it is.
			if (Utils.isEmpty(phone) || Utils.isEmpty(pwd)) {
				showToast("手机号码 、密码必填");
			}else{
				login();
			}
			break;
		}

	}
	
	/**
	 * 登录
	 */
	private void login(){
		try {
			// The table is emptied before the request goes out, so a rejected or failed login
			// still leaves it empty; a SQLException is only printed and the login continues.
			addrDao.cleanTable(Address.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		showProgressDialog("请稍后...");
		String phone = tv_phone.getText().toString();
		String pwd = tv_pwd.getText().toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("username", phone);
		params.put("password", pwd);
		showProgressDialog("请稍后...");
		// Credentials go in a POST body map, unlike the GET query strings the other screens build.
		VolleyUtil.requestJSONObject(this, HttpUrl.URL_USERLOG, params, Request.Method.POST, new VolleyUtil.IData() {
			@Override
			public void success(Object json) {
				dismissProgressDialog();
				// The callback argument is cast straight to JSONObject, so this relies on
				// VolleyUtil delivering one.
				JSONObject jsonObj = (JSONObject)json;
				String code = jsonObj.optString("code");
				if("200".equals(code)){
					JSONObject jsonO = jsonObj.optJSONObject("data");
					Login login = getJson4Bean(jsonO.toString(), Login.class);
					saveUser(login.getPersoninfo());
					saveAddress(login.getAdresslist());
					AkeyLoginActivity.this.showToast("登录成功");
					// The flag is set only after the user and addresses are stored; the RESULT_OK
					// intent carries no extras, so the caller learns only that login succeeded.
					spu.setBoolean("already_login", true);
					setResult(RESULT_OK, new Intent());
					finish();
				} else {
					showToast("登录失败");
				}
			}

			@Override
			public void fail(String msg) {
				dismissProgressDialog();
			}
		});
	}
	
	
	private void saveUser(User u){
		// Each User field goes to its own preference key; "_id" is the key the other screens read
		// to build their user-specific requests.
		spu.setString("_id", u.get_id());
		spu.setString("account", u.getAccount());
		spu.setString("favor", u.getFavor());
		spu.setString("level", u.getLevel());
		spu.setString("password", u.getPassword());
		spu.setString("photo", u.getPhoto());
		spu.setString("score", u.getScore());
		spu.setString("username", u.getUsername());
		spu.setString("nickname", u.getNickname());
	}
	private void saveAddress(ArrayList<Address> list){
		try {
			// A SQLException is printed and ignored, so login still reports success even if no
			// addresses were saved.
			addrDao.addList(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
