package com.seltezo.utils;

import android.content.Context;

/**
 * 通用工具类
 */
public class Utils {

	/**
	 * True for null or a string that is blank after trim.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The id of the drawable called name, 0 when there is none.
	 */
	public static int getResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
