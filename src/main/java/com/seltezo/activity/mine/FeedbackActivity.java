/*
 * Sends free-text feedback. A click on submit reads the text, puts it into the feedback URL as the
 * "complain" query parameter and sends a GET through VolleyUtil. On code "200" the field is
 * cleared and a success toast is shown; any other code and a network failure both show the failure
 * toast and keep the text, so the user can send it again.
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

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private Button submit;
	
	private EditText et_feed_content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}

	private void initView() {
		tv_title.setText("问题反馈");
		et_feed_content = (EditText) findViewById(R.id.et_feed_content);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.submit){
			submit();
		}
	}
	
	/**
	 * 提交反馈信息
	 */
	private void submit(){
		// The text is not checked, so empty feedback is sent too.
		String feed = et_feed_content.getText().toString();
		AjaxParams params = new AjaxParams();
		params.put("complain", feed);
		// As a query parameter, the whole feedback text becomes part of the URL.
		String url = HttpUrl.getUrl(HttpUrl.URL_COMPLAIN, params);
		VolleyUtil.requestJSONObject(this, url, null, Request.Method.GET, new VolleyUtil.IData() {
			
			@Override
			public void success(Object json) {
				System.out.println("json = "+json.toString());
				// Any exception while reading the response, not only JSONException, is printed and
				// swallowed with no toast.
				try {
					JSONObject jO = new JSONObject(json.toString());
					String code = jO.optString("code");
					if("200".equals(code)){
						et_feed_content.setText("");
						showToast("问题反馈成功");
					} else{
						showToast("问题反馈失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void fail(String msg) {
				// A network failure shows the same toast as a rejected request.
				showToast("问题反馈失败");
			}
		});
	}

}
