// Stand-in for ShareSDK's Platform: types only, nothing in the app shares.
package cn.sharesdk.framework;

public class Platform {

	public static class ShareParams {
	}
}
