package com.seltezo.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 不同主题的分享回调
 * 
 */
public interface ThemeShareCallback
{
	/**
	 * 相应主题的分享
	 * 
	 * @param selected
	 *            选中的项目
	 */
	void doShare(HashMap<Platform, HashMap<String, Object>> selected);
}
