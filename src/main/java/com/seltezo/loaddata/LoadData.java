/*
 * Fetches a JSON list or a single JSON object over HTTP with FinalHttp, turns it into objects of
 * the class given to the constructor through GetNetData, and reports the outcome through a Result
 * callback. Each load method classifies the reply by its ret_code and payload field and posts
 * exactly one status code to mHandler, whose handleMessage maps that code to one Result method.
 * Because results pass through the Handler, the Result runs on the thread that built this object,
 * and setResult must be called before replies arrive or they are dropped.
 */
package com.seltezo.loaddata;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class LoadData<T>{

	private static String TAG = "LoadData";
	
	public static final int NO_DATA = 100001;//没有加载到数据。
	
	public static final int LIST_SUCCESS = 100002;//请求成功,且加载到了List数据。
	public static final int BEAN_SUCCESS = 100003;//请求成功，且加载到了bean数据。
	
	public static final int LIST_FAIL = 100004;//加载List数据失败。
	public static final int BEAN_FAIL = 100005;//加载Bean数据失败。
	
	public static final int NO_NETWORK = 100006;//无网络连接
	public static final int DATA_ERROR = 100007;//数据错误
	
	public static final int UN_LOGIN = 100008;//未登录
	
	
	protected ObtainData obtainData;
	
	protected GetNetData<T> getNetData = new GetNetData<T>();
	private Class<?> clazz;
	
	
	protected Result result;
	
	/**
	 * Created with the object, so it binds to the Looper of the building thread; building LoadData
	 * on a thread without a Looper throws.
	 */
	protected Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NO_DATA:
				if(result != null)
					result.noData();
				break;
			// LIST_FAIL is sent as an empty message, so failure receives null here, while
			// BEAN_FAIL carries the server's ret_msg.
			case LIST_FAIL:
				if(result != null)
					result.failure(msg.obj);
				break;
			case BEAN_FAIL:
				if(result != null)
					result.failure(msg.obj);
				break;
			case BEAN_SUCCESS:
				if(result != null)
					result.success(msg.obj);
				break;
			case LIST_SUCCESS:
				if(result != null)
					result.success(msg.obj);
				break;
			case NO_NETWORK:
				if(result != null)
					result.notNet();
				break;
			case DATA_ERROR:
				if(result != null)
					result.dataError();
				break;
			default:
				break;
			}
		};
	};
	
	public LoadData(Class<?> clazz){
		this.clazz = clazz;
	}
	
	public void setObtainData(ObtainData obtainData){
		this.obtainData = obtainData;
	}
	
	/**
	 * Leaves clazz null, and the load methods pass it unchanged to the parser.
	 */
	public LoadData() {
	}
	
	public void setGetNetData(GetNetData<T> getNetData){
		this.getNetData = getNetData;
	}
	
	public void setResult(Result result){
		this.result = result;
	}
	
	/**
	 * Sends params as a POST and expects a reply whose result_list field holds the array; the tag
	 * only marks log lines. Any transport failure becomes NO_NETWORK, whatever its cause.
	 */
	public void loadDateList(AjaxParams params, String url, final String tag){
		FinalHttp fh = new FinalHttp();
		System.out.println(TAG + ",url = " + fh.getUrlWithQueryString(url, params));
		fh.post(url, params, new AjaxCallBack<Object>() {
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println(TAG + "," + tag + "--->"+ strMsg + ",t = " + t.getMessage());
				mHandler.sendEmptyMessage(NO_NETWORK);
			};
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println(TAG + "," + tag + "---->" + t.toString());
				try {
					JSONObject json = new JSONObject(t.toString());
					// optString turns a numeric ret_code into text, so both 1 and "1" mean
					// failure; a missing code reads as an empty string and is treated like any
					// other non-1 code.
					String state = json.optString("ret_code");
					// optJSONArray yields null when result_list is missing or not an array, which
					// is reported as NO_DATA.
					JSONArray jsonArr = json.optJSONArray("result_list");
					if("1".equals(state)){
						mHandler.sendEmptyMessage(LIST_FAIL);
					}else{
						if(jsonArr == null){
							mHandler.sendEmptyMessage(NO_DATA);
						}else{
							
							ArrayList<T> results = getNetData.getJson2List(jsonArr.toString(), clazz);
							if(results != null){
								// An empty array, as in {"ret_code":0,"result_list":[]}, ends as
								// NO_DATA rather than LIST_SUCCESS.
								if(results.size() == 0){
									mHandler.sendEmptyMessage(NO_DATA);
								}else{
									Message msg = Message.obtain();
									msg.what = LIST_SUCCESS;
									msg.obj = results;
									mHandler.sendMessage(msg);
								}
							}else{
								mHandler.sendEmptyMessage(NO_DATA);
							}
						}
					
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A body that is not a JSON object, or rows that Jackson cannot map, land here
					// as DATA_ERROR.
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
			}
		});
	}
	
	
	/**
	 * Same flow as loadDateList but sends a GET and reads the object under result, converting it
	 * with getJson2Bean.
	 */
	public void loadDateBean(AjaxParams params, String url, final String tag){
		FinalHttp fh = new FinalHttp();
		System.out.println(TAG + "url = " + fh.getUrlWithQueryString(url, params));
		fh.get(url, params, new AjaxCallBack<Object>() {
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println(TAG + "," + tag + "--->"+ strMsg + ",t = " + t.getMessage());
				mHandler.sendEmptyMessage(NO_NETWORK);
			};
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println(TAG + "," + tag + "---->" + t.toString());
				try {
					JSONObject json = new JSONObject(t.toString());
					String state = json.optString("ret_code");
					String retMsg = json.optString("ret_msg");
					JSONObject jsonObj = json.optJSONObject("result");
					if("1".equals(state)){
						mHandler.obtainMessage(BEAN_FAIL, retMsg).sendToTarget();
					}else{
						if(jsonObj == null){
							mHandler.sendEmptyMessage(NO_DATA);
						}else{
							
							T results = getNetData.getJson2Bean(jsonObj.toString(), clazz);
							if(results != null){
								Message msg = Message.obtain();
								msg.what = BEAN_SUCCESS;
								msg.obj = results;
								mHandler.sendMessage(msg);
							}else{
								mHandler.sendEmptyMessage(NO_DATA);
							}
						}
					
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
			}
		});
	}
	
	
	public interface ObtainData{
		public void obData(int state, Object t);
	}
	
	public interface Result{
		public void noData();
		public void notNet();
		public void failure(Object error);
		public void success(Object data);
		public void dataError();
	}


}
