/*
 * Form screen that creates or edits a delivery address, chosen by the integer "editor" extra: 0
 * creates and 1 edits. initView reads the extras and pre-fills the fields when an Address was
 * passed. A click on submit calls addAddress with the create or edit endpoint; addAddress
 * validates the fields and sends them as query parameters of a GET request through VolleyUtil. The
 * server's "code" field decides which toast is shown, and the screen stays open in both cases.
 */
package com.seltezo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Address;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.Utils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	private Button submit;
	/**
	 * Mode from the "editor" extra, -1 when the extra is absent; with -1 no title is set and
	 * submit sends nothing.
	 */
	private int editor;
	private EditText user_name,user_phone,tv_area,user_addr;
	/**
	 * Address passed by the caller, or null; in edit mode its id names the record to change.
	 */
	private Address address;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_addr);
		initView();
	}

	private void initView() {
		editor = getIntent().getIntExtra("editor", -1);
		address = (Address) getIntent().getSerializableExtra("address");
		if (editor == 0) {
			tv_title.setText("添加地址");
		} else if (editor == 1) {
			tv_title.setText("编辑地址");
		}
		user_name = (EditText) findViewById(R.id.user_name);
		user_phone = (EditText) findViewById(R.id.user_phone);
		tv_area = (EditText) findViewById(R.id.tv_area);
		user_addr = (EditText) findViewById(R.id.user_addr);
		submit = (Button) findViewById(R.id.submit);
		if (address != null) {
			// The name field is filled from the stored "username" preference, not from the
			// Address; the other three fields come from the Address.
			user_name.setText(spu.getString("username"));
			user_phone.setText(address.getTelphone());
			tv_area.setText(address.getA_area());
			user_addr.setText(address.getAdress());
		}
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			// Any editor value other than 0 or 1 falls through both branches, so the click does
			// nothing.
			if (editor == 0) {
				addAddress(HttpUrl.URL_SETADRESS);
			} else if(1 == editor){
				addAddress(HttpUrl.URL_EDITADRESS);
			}
		}
	}

	private void addAddress(String post) {
		String name = user_name.getText().toString();
		String phone = user_phone.getText().toString();
		String area = tv_area.getText().toString();
		String addr = user_addr.getText().toString();
		// Fields are checked in the order name, phone, detailed address, and only the first empty
		// one is reported; area is not checked, so an empty area is sent as an empty value.
		if (Utils.isEmpty(name)) {
			showToast("姓名必填");
		} else if (Utils.isEmpty(phone)) {
			showToast("联系电话必填");
		} else if (Utils.isEmpty(addr)) {
			showToast("详细地址必填");
		} else {
			AjaxParams params = new AjaxParams();
			params.put("name", name);
			params.put("adress", addr);
			params.put("phone", phone);
			params.put("a_area", area);
			// Edit mode identifies the record by the address id, while create mode ties the new
			// record to the logged-in user's "_id" preference.
			if(editor == 1){
				params.put("adressid", address.getId()+"");
			} else if(editor == 0){
				params.put("userid", spu.getString("_id"));
			}
			// The parameters are encoded into the URL, so the request below carries no body.
			String url = HttpUrl.getUrl(post, params);
			System.out.println("url = "+url);
			VolleyUtil.requestJSONObject(AddAddressActivity.this, url, null,Request.Method.GET, new VolleyUtil.IData() {
				@Override
				public void success(Object json) {
					System.out.println("json = "+json.toString());
					try {
						JSONObject jO = new JSONObject(json.toString());
						String code = jO.optString("code");
						// Only the string code "200" counts as success; a missing code reads as ""
						// and shows the failure toast, and a body that is not JSON is only
						// printed.
						if("200".equals(code)){
							showToast("添加地址成功");
						} else {
							showToast("添加地址失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void fail(String msg) {
				}
			});
		}
	}
}
