/*
 * Feeds a swipeable list of saved addresses, each row showing the stored user name with the
 * address text and phone. Swiping reveals two buttons. The edit button closes the row and opens
 * AddAddressActivity with the address and an editor flag of 1. The delete button sends a GET with
 * the address id and, on a "200" reply, dismisses the row, shows a toast and asks the owner to
 * reload through the Refresh callback. This adapter never removes the item from its list itself;
 * reloading is left to whoever set the callback.
 */
package com.seltezo.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.mine.AddAddressActivity;
import com.seltezo.bean.Address;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.utils.SharedPreferencesUtil;
import com.seltezo.view.swipelistview.SwipeListView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrAdapter extends BaseAdapter {

	private ArrayList<Address> list;
	private Context context;
	private SharedPreferencesUtil spu;

	private SwipeListView mSwipeListView;

	/**
	 * Set through setRefresh; it is called without a null check after a successful delete, so it
	 * must be set before any delete reply arrives.
	 */
	private Refresh mRefresh;
	
	public void setRefresh(Refresh refresh){
		mRefresh = refresh;
	}
	
	public interface Refresh{
		void refresh();
	}
	
	/**
	 * The three-argument constructor is the one that also fetches the preferences helper used for
	 * the name in every row.
	 */
	public AddrAdapter(Context context, ArrayList<Address> list, SwipeListView swipeListView) {
		this.context = context;
		this.list = list;
		this.mSwipeListView = swipeListView;
		
		spu = SharedPreferencesUtil.getInstance(context);
	}
	
	public AddrAdapter(Context context) {
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a row's ViewHolder through the view tag. Listeners are reassigned on every call so
	 * they capture this position and address, not those of an earlier bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_addr, null);

			// 左右滑动控件
			holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);
			holder.btn_editor = (Button) convertView.findViewById(R.id.btn_editor);
			
			// 正常地址控件
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
			holder.user_addr = (TextView) convertView.findViewById(R.id.user_addr);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 赋值
		final Address addr = (Address) getItem(position);
		final long addrId = addr.getId();
		// The name comes from the "username" preference, not from the address, so every row shows
		// the same name.
		holder.user_name.setText(spu.getString("username"));
		holder.user_addr.setText(addr.getAdress());
		holder.user_phone.setText(addr.getTelphone());

		
		/*
		 * 以下是侧滑时BUTTON的功能
		 */
		holder.btn_editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);
				
				Intent intent = new Intent(context, AddAddressActivity.class);
				intent.putExtra("address", addr);
				intent.putExtra("editor", 1);
				context.startActivity(intent);
			}
		});

		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AjaxParams params = new AjaxParams();
				// The id is concatenated into a string, for example id 42 becomes "42" as the
				// adressid query value.
				params.put("adressid", addrId + "");
				String url = HttpUrl.getUrl(HttpUrl.URL_DELETEADRESS, params);
				VolleyUtil.requestJSONObject(context, url, null, Request.Method.GET,
						new VolleyUtil.IData() {

							@Override
							public void success(Object json) {
								System.out.println("json = " + json.toString());
								JSONObject jObj;
								try {
									// The response is parsed again from its text; a JSONException
									// is only printed, leaving the row in place.
									jObj = new JSONObject(
											json.toString());
									String code = jObj.optString("code");
									if ("200".equals(code)) {
										mSwipeListView.closeAnimate(position);
										mSwipeListView.dismiss(position);
										
										Toast.makeText(context, "删除地址成功",
												Toast.LENGTH_LONG).show();
										//重新刷新数据
										mRefresh.refresh();
									} else {
										Toast.makeText(context, "删除地址失败",
												Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void fail(String msg) {

							}
						});
			}
		});

		return convertView;
	}

	

	private class ViewHolder {
		// 没有滑动之前：
		// 地址
		TextView user_name;
		TextView user_phone;
		TextView user_addr;

		// 滑动控件
		Button btn_del;
		Button btn_editor;

	}
}
