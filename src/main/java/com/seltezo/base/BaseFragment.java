/*
 * Base fragment that other fragments extend for shared helpers: a preferences handle, a progress
 * dialog, toasts, preset dialog builders, shortcuts for starting activities by class, and JSON
 * parsing wrappers. isCurrent follows onPause and onResume. The toast and progress helpers check
 * isCurrent, so they show nothing while the fragment is paused. The dialog helpers dereference
 * getActivity() without a null check, so they must run only while the fragment is attached.
 * onDestroyView closes any progress dialog that is still open.
 */
package com.seltezo.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seltezo.loaddata.GetNetData;
import com.seltezo.utils.SharedPreferencesUtil;
import com.seltezo.utils.Utils;
import com.seltezo.widget.dialog.ListDialogFragment;
import com.seltezo.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
	public static final String TAG = "BaseFragment";
	public boolean isCurrent = true;// 当前的界面是否显示，true显示，false隐藏
	public View mainView;// 当前的View
	protected ProgressDialog progressDialog;
	public boolean isDestroyed = false;

	public SharedPreferencesUtil spu;

	DialogFragment progressDialogFragment;

	int REQUEST_PROGRESS = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the fragment is not attached to an activity, which leaves spu null.
		if (getActivity() != null) {
			spu = SharedPreferencesUtil.getInstance(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the framework default, which creates no view; subclasses with a UI override
		// this, and mainView is not assigned here.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks the fragment hidden, so showToast and showProgressDialog stop showing anything
		// until onResume.
		isCurrent = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isCurrent = true;
	}

	public void showToast(String s) {
		if (isCurrent && getActivity() != null) {
			Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed once the view is gone, so a dialog opened by this fragment does not outlive
		// its screen.
		dismissProgressDialog();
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
			// Drops any previous dialog first, so the field holds only the newest one.
			dismissProgressDialog();
			// Needs an attached activity as the dialog's context.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(message);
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

	/**
	 * 显示用户选择对话框
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param positive
	 *            确定按钮文字
	 * @param negative
	 *            取消文字
	 * @param requestCode
	 *            按钮点击请求
	 */
	public void showButtonDialog(String title, String message, String positive,
			String negative, int requestCode) {
		// Each empty argument gets a default label. For example, showButtonDialog(null, "", "OK",
		// null, 2) shows title 提示 and message 请选择 with buttons OK and 取消, and passes request code
		// 2 and tag custom-tag to the dialog.
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity()
						.getSupportFragmentManager())
				.setTitle(Utils.isEmpty(title) ? "提示" : title)
				.setMessage(Utils.isEmpty(message) ? "请选择" : message)
				.setPositiveButtonText(Utils.isEmpty(positive) ? "确定" : positive)
				.setNegativeButtonText(
						Utils.isEmpty(negative) ? "取消" : negative)
				.setRequestCode(requestCode).setTag("custom-tag").show();
	}

	/**
	 * 显示只有ok的对话框
	 * 
	 * @param title
	 * @param message
	 */
	public void showMessageDialog(String title, String message) {
		// Only the title gets a default; the message is passed as given, and no request code or
		// negative button is set.
		SimpleDialogFragment
				.createBuilder(getActivity(), getActivity()
						.getSupportFragmentManager())
				.setTitle(Utils.isEmpty(title) ? "提示" : title)
				.setMessage(message).show();
	}

	/**
	 * 显示列表对话框
	 * 
	 * @param title
	 *            标题
	 * @param items
	 *            列表项
	 * @param requestCode
	 *            点击事件请求
	 */
	public void showListDialog(String title, String[] items, int requestCode) {
		// An empty title falls back to 选择; the items and the request code are passed through
		// unchanged.
		ListDialogFragment
				.createBuilder(getActivity(),
						getActivity().getSupportFragmentManager())
				.setTitle(Utils.isEmpty(title) ? "选择" : title)
				.setItems(items)
				.setRequestCode(requestCode)
				.show();
	}

	/**
	 * 根据activity的class直接进入
	 * 
	 * @param activity
	 */
	public void startActivity(Class<?> activity) {
		// Overloads Fragment.startActivity(Intent) so callers can pass just a class, with
		// getActivity() supplying the launch context.
		Intent i = new Intent();
		i.setClass(getActivity(), activity);
		startActivity(i);
	}

	public void startActivity(Class<?> activity, Bundle bd) {
		Intent i = new Intent();
		i.setClass(getActivity(), activity);
		// Copies the bundle's entries into the intent extras before the launch.
		i.putExtras(bd);
		startActivity(i);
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
		// Any parse exception is printed and null is returned, the same as in BaseActivity.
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
		try {
			result = getData.getJson2Bean(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
