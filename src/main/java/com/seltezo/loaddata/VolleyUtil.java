/*
 * Sends JSON requests through Volley and hands the reply, parsed as a JSONArray or a JSONObject,
 * to an IData callback. Both methods share one lazily created RequestQueue, build a JsonRequest
 * whose body is the params as JSON for POST, and override parsing and headers the same way.
 * Parsing runs on Volley's network thread and yields either the parsed value or an error, which
 * Volley then routes to success or fail.
 */
package com.seltezo.loaddata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.seltezo.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley框架工具类
 *
 */
public class VolleyUtil {

	private static RequestQueue queue;

	/** The one queue that every request goes to, made on first use. */
	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			// The application context is used so the long-lived queue does not keep the caller's
			// Activity alive.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}
	
	/**
	 * Volley calls these on the main thread; fail gets the error's message, which can be null.
	 */
	public interface IData{
		public void success(Object data);
		public void fail(String state);
	}
	
	/**
	 * Sends on the shared RequestQueue. Params become a JSON body only for POST; for any other
	 * method no body is sent and params are not used. Only their names are logged.
	 */
	public static void requestJSONArray(final Context context, String url, final HashMap<String, Object> params, int method, final IData idata){
		JSONObject body = null;
		if(method == Request.Method.POST){
			// Each map entry becomes a JSON field, so {page=2} gives the body {"page":2}.
			body = new JSONObject(params);
			System.out.println("params = " + params.keySet());
		}
		JsonRequest<JSONArray> jsonArrayRequest = 
				new JsonRequest<JSONArray>(method, url, body != null ? body.toString() : null, 
						new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						System.out.println("response = " + response.toString());
						// Runs on the main thread after parseNetworkResponse has produced the
						// array.
						idata.success(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Parse errors wrap their cause, so the message is the cause's toString;
						// other errors may carry no message.
						idata.fail(error.getMessage());
					}
				}){

			@Override
			protected Response<JSONArray> parseNetworkResponse(
					NetworkResponse response) {
				Response<JSONArray> parsedResponse = null;
				try {
					byte[] jsonBytes = response.data;
					// parseCharset takes the charset from the Content-Type header; without one,
					// Volley's default ISO-8859-1 is used.
					String jsonString = new String(jsonBytes, HttpHeaderParser.parseCharset(response.headers ));
					// An empty body shows a toast and reaches fail() instead of being parsed.
					if(Utils.isEmpty(jsonString)){
						// Shown on the main thread: this runs on a network thread, which has no Looper.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
							}
						});
						parsedResponse = Response.error(new VolleyError("没有更多数据"));
					}else{
						JSONArray jsonarr = new JSONArray(jsonString);
						// parseCacheHeaders builds a cache entry from the reply's headers, letting
						// the queue's cache follow the server's caching rules.
						parsedResponse = Response.success(jsonarr, HttpHeaderParser.parseCacheHeaders(response ));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Bad JSON, such as an object where an array is expected, becomes a ParseError
					// and reaches fail.
					parsedResponse = Response.error(new ParseError(e));
				}
				return parsedResponse;
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Sent with every request, including GETs that carry no body.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		getQueue(context).add(jsonArrayRequest);
	}
	
	/**
	 * Same as requestJSONArray but parses a JSON object and does not log the response.
	 */
	public static void requestJSONObject(final Context context, String url, final HashMap<String, Object> params, int method, final IData idata){
		JSONObject body = null;
		if(method == Request.Method.POST){
			body = new JSONObject(params);
			System.out.println("params = " + params.keySet());
		}
		JsonRequest<JSONObject> jsonObjectRequest = new JsonRequest<JSONObject>(method, url, body != null ? body.toString() : null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				idata.success(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				idata.fail(error.getMessage());
			}
		}){
			
			@Override
			protected Response<JSONObject> parseNetworkResponse(
					NetworkResponse response) {
				Response<JSONObject> parsedResponse = null;
				try {
					byte[] jsonBytes = response.data;
					String jsonString = new String(jsonBytes, HttpHeaderParser.parseCharset(response.headers ));
					// As in requestJSONArray, an empty body shows the toast and goes to fail.
					if(Utils.isEmpty(jsonString)){
						// Shown on the main thread: this runs on a network thread, which has no Looper.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
							}
						});
						parsedResponse = Response.error(new VolleyError("没有更多数据"));
					}else{
						JSONObject json = new JSONObject(jsonString);
						parsedResponse = Response.success(json, HttpHeaderParser.parseCacheHeaders(response ));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A top-level array here fails JSONObject parsing and reaches fail as a
					// ParseError.
					parsedResponse = Response.error(new ParseError(e));
				}
				return parsedResponse;
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		getQueue(context).add(jsonObjectRequest);
	}
}
