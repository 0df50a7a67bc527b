// Stand-in for afinal's FinalHttp (afinal is not served by any registry): real HTTP over HttpURLConnection.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each request on its own thread and reports to the callback on the main thread: the body
 * as a UTF-8 String for HTTP 2xx, else onFailure with the status (0 when there is none).
 */
public class FinalHttp {

	public String getUrlWithQueryString(String url, AjaxParams params) {
		String query = params == null ? "" : params.getParamString();
		return query.length() == 0 ? url : url + "?" + query;
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(getUrlWithQueryString(url, params), null, callBack);
	}

	/**
	 * A url-encoded form, or multipart/form-data when params holds a file.
	 */
	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(url, params, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String url, final AjaxParams body, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", body.getContentType());
						OutputStream out = conn.getOutputStream();
						body.writeTo(out);
						out.close();
					}
					status = conn.getResponseCode();
					if (status / 100 != 2)
						throw new IOException("HTTP " + status);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) != -1;)
						buf.write(b, 0, n);
					in.close();
					final String text = buf.toString("UTF-8");
					main.post(new Runnable() {
						public void run() {
							cb.onSuccess(text);
						}
					});
				} catch (final Exception e) {
					final int errorNo = status;
					main.post(new Runnable() {
						public void run() {
							cb.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
