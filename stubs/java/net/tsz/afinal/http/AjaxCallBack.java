// Stand-in for afinal's AjaxCallBack (afinal is not served by any registry).
package net.tsz.afinal.http;

/**
 * Result of a FinalHttp request, called on the main thread.
 */
public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
