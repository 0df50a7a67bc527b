/*
 * Base screen class that other activities extend for shared helpers: a preferences handle made in
 * onCreate, title and tips views looked up whenever a layout is set, a single progress dialog,
 * toasts, JSON parsing wrappers and a call-screen click handler. The isCurrent and isDestroyed
 * flags gate the UI helpers. finish() is overridden so closes made through it play a right-slide
 * animation, and defaultFinish skips that animation.
 */
package com.seltezo.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltezo.R;
import com.seltezo.activity.CallPhoneActivity;
import com.seltezo.loaddata.GetNetData;
import com.seltezo.utils.SharedPreferencesUtil;
import com.seltezo.view.TipsView;

import java.util.ArrayList;

/**
 * 带有界面提示提示的活动类,如果不带里面的功
 * 能，直接继承FragmentActivity<br>
 * 
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Filled by setContentView and looked up again by showTips or hideTips while still null; stays
	 * null when the layout has no R.id.tips view.
	 */
	public TipsView vTips;
	public TextView tv_title;// 标题
	/**
	 * Holds at most one dialog, because showProgressDialog dismisses the previous one before
	 * replacing it.
	 */
	protected ProgressDialog progressDialog;
	public SharedPreferencesUtil spu;
	/**
	 * Read by showToast, showTips and showProgressDialog to skip UI work; onResume sets it back to
	 * true.
	 */
	public boolean isCurrent = true;
	/**
	 * Set only in onDestroy; once true, showProgressDialog and dismissProgressDialog both do
	 * nothing.
	 */
	public boolean isDestroyed = false;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spu = SharedPreferencesUtil.getInstance(BaseActivity.this);
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both lookups return null when the inflated layout lacks the id, so code using these
		// fields must allow for null.
		vTips = (TipsView) findViewById(R.id.tips);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isCurrent = true;
	}

	@Override
	protected void onDestroy() {
		// 在标记销毁前关闭对话框，否则下面的判断会跳过关闭
		dismissProgressDialog();
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * 显示进度对话框
	 * 
	 * @param message
	 *            要显示的文字
	 */
	public void showProgressDialog(String message) {
		// 如果当前界面是显示状态
		if (isCurrent && !isDestroyed) {
			// Closes any dialog still showing, so the old one is not left on screen when the field
			// is overwritten.
			dismissProgressDialog();
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			// The back key may cancel the dialog, but touches outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/** 隐藏进度对话框 */
	public void dismissProgressDialog() {
		// 界面未销毁且对话框正在显示时才关闭
		if (!isDestroyed && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String s) {
		if (isCurrent) {
			Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void showTips(String text) {
		if (isCurrent) {
			showTips(text, true, -1);
		}
	}

	public void showTips(String text, int duration) {
		if (isCurrent) {
			showTips(text, false, duration);
		}
	}

	public void showTips(String text, boolean showPb, int duration) {
		if (isCurrent) {
			// Retries the lookup in case tips are requested before setContentView(int) ran, or
			// after the layout was set another way.
			if (vTips == null) {
				vTips = (TipsView) findViewById(R.id.tips);
			}
			if (vTips != null) {
				vTips.showTips(text, showPb, duration);
			}
		}
	}

	public void hideTips() {
		if (vTips == null) {
			vTips = (TipsView) findViewById(R.id.tips);
		}
		if (vTips != null) {
			vTips.hideTips();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish() to replace the default exit animation with the right-slide
		// pair.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 直接调用父类方法
	 */
	public void defaultFinish() {
		// Skips the animation added in finish(), since the framework method is called directly.
		super.finish();
	}

	/**
	 * 返回上一个activity
	 * 
	 * @param v
	 */
	public void back(View v) {
		// Goes through the overridden finish(), so the slide animation plays; the View parameter
		// gives it the signature of a layout click handler.
		finish();
	}

	/**
	 * 将json字符串转化为对象列表
	 * 
	 * @param jsonStr
	 *            对象json字符串
	 * @param clazz
	 *            要解析的对象
	 * @return
	 */
	public <T> ArrayList<T> getJson4List(String jsonStr, Class<T> clazz) {
		GetNetData<T> getData = new GetNetData<T>();
		ArrayList<T> result = null;
		// Parse failures are only logged and null is returned, so callers must check the result.
		try {
			result = getData.getJson2List(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将json字符串转化为对象
	 * 
	 * @param jsonStr
	 * @param clazz
	 * @return
	 */
	public <T> T getJson4Bean(String jsonStr, Class<T> clazz) {
		GetNetData<T> getData = new GetNetData<T>();
		T result = null;
		// Same contract as getJson4List: any exception yields null.
		try {
			result = getData.getJson2Bean(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取设备宽度
	 * 
	 * @return
	 */
	public int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Uses the View-argument form of a layout click handler and opens CallPhoneActivity.
	 */
	public void callClick(View v) {
		showCall();
	}

	private void showCall() {
		Intent intent = new Intent(this, CallPhoneActivity.class);
		startActivity(intent);
	}

}
