package com.seltezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltezo.common.SPConst;

/**
 * 键值对存储工具类，文件名为 SPConst.SHARED_PREFERENCE_NAME
 */
public class SharedPreferencesUtil {

	private final SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(SPConst.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A fresh wrapper over the application's preferences, so it never outlives its application.
	 */
	public static SharedPreferencesUtil getInstance(Context context) {
		return new SharedPreferencesUtil(context);
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * An empty string when key is absent.
	 */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
