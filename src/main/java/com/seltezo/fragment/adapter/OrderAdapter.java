/*
 * Renders a list of orders and carries out their row actions. Each row's status text comes from
 * the order's own pay status, while which buttons show comes from one adapter-wide status set
 * through setStatus. The action button opens payment or review for that order, and the info button
 * opens its details. Delete asks the server to drop the order and removes it from the list only
 * when the server answers with code "200".
 */
package com.seltezo.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.seltezo.R;
import com.seltezo.activity.order.OrderInfoActivity;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.activity.order.ReviewsActivity;
import com.seltezo.bean.Order;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.loaddata.VolleyUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

	private ArrayList<Order> list;
	private Context context;
	/**
	 * One value for all rows, set by setStatus, that picks the button set; "0", "1" and "2" are
	 * handled, and other values leave the buttons as inflated or last bound.
	 */
	private String status;
	
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * With this constructor list stays null, so the adapter shows no rows and getItem returns
	 * null.
	 */
	public OrderAdapter(Context context) {
		this.context = context;
	}
	
	public OrderAdapter(Context context, ArrayList<Order> list) {
		this.context = context;
		this.list = list;
	}


	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			
			holder.chef_name = (TextView) convertView.findViewById(R.id.chef_name);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.taocan = (TextView) convertView.findViewById(R.id.taocan);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.pay_actual = (TextView) convertView.findViewById(R.id.pay_actual);
			holder.meal_time = (TextView) convertView.findViewById(R.id.meal_time);
			holder.recom = (TextView) convertView.findViewById(R.id.recom);
			holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
			holder.del_order = (TextView) convertView.findViewById(R.id.del_order);
			holder.tv_go_pay = (TextView) convertView.findViewById(R.id.tv_go_pay);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Order order = (Order) getItem(position);
		holder.chef_name.setText(order.getChef_name());
		
		// Declared final so the click listeners below can read it.
		final String payStatus = order.getPay_status();
		
		holder.taocan.setText(order.getTaocan());
		holder.meal_time.setText("用餐时间: " + order.getMeal_time());
		holder.recom.setText(order.getRecom());
		holder.pay.setText(order.getO_price());
		holder.pay_actual.setText(order.getO_price());
		
		// Pay status "0", "1" and "2" map to awaiting payment, completed and awaiting review; any
		// other value leaves the text unchanged.
		if ("0".equals(payStatus)) {
			holder.status.setText("待付款");
		} else if ("1".equals(payStatus)) {
			holder.status.setText("已完成");
		} else if ("2".equals(payStatus)) {
			holder.status.setText("待评价");
		}
		
		/**
		 * 待付款
		 * 已完成
		 * 待评价
		 */
		if ("0".equals(status)) {
			holder.tv_order_info.setVisibility(View.VISIBLE);
			holder.del_order.setVisibility(View.VISIBLE);
			holder.tv_go_pay.setVisibility(View.VISIBLE);
		} else if ("1".equals(status)) {
			holder.tv_order_info.setVisibility(View.VISIBLE);
			holder.del_order.setVisibility(View.VISIBLE);
			holder.tv_go_pay.setVisibility(View.GONE);
		} else if ("2".equals(status)) {
			holder.tv_order_info.setVisibility(View.VISIBLE);
			holder.del_order.setVisibility(View.VISIBLE);
			holder.tv_go_pay.setVisibility(View.VISIBLE);
			holder.tv_go_pay.setBackgroundResource(R.drawable.btn_orange1);
			holder.tv_go_pay.setTextColor(context.getResources().getColor(R.color.orange));
			holder.tv_go_pay.setText("去评价");
		}
		
		holder.tv_go_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target follows the order's pay status, not the adapter status: "0" opens
				// PayActivity, "2" opens ReviewsActivity, and any other value does nothing.
				if ("0".equals(payStatus)) {
					Intent intent = new Intent(context, PayActivity.class);
					intent.putExtra("order", order);
					context.startActivity(intent);
				} else if ("2".equals(payStatus)) {
					Intent intent = new Intent(context, ReviewsActivity.class);
					intent.putExtra("order", order);
					context.startActivity(intent);
				}
			}
		});
		
		holder.tv_order_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderInfoActivity.class);
				intent.putExtra("order", order);
				context.startActivity(intent);
			}
		});
		
		holder.del_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletion starts on the click itself, with no confirmation step.
				delOrder(order);
			}
		});
		
		return convertView;
	}
	
	/**
	 * 删除订单
	 */
	private void delOrder(final Order order) {
		// Sends the order's _id as "orderid" in a GET request; the answer arrives in one of the
		// callbacks below.
		AjaxParams params = new AjaxParams();
		params.put("orderid", order.get_id());
		String url = HttpUrl.getUrl(HttpUrl.URL_DELETEORDER, params);
		VolleyUtil.requestJSONObject(context, url, null, Request.Method.GET, new VolleyUtil.IData() {
			
			@Override
			public void success(Object json) {
				// A reply with any code other than "200" shows a failure toast and keeps the row;
				// a null reply shows nothing.
				if (json != null) {
					String code = ((JSONObject)json).optString("code");
					if ("200".equals(code)) {
						// ArrayList.remove(Object) drops the first element equal to this order,
						// and the list is then redrawn.
						list.remove(order);
						notifyDataSetChanged();
						Toast.makeText(context, "删除订单成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "删除订单失败", Toast.LENGTH_LONG).show();
					}
				}
			}
			
			@Override
			public void fail(String msg) {
				// A failed connection leaves the list unchanged.
				Toast.makeText(context, "连接异常", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Caches one order row's child views in its tag.
	 */
	private class ViewHolder{
		public TextView chef_name;
		public TextView status;
		public ImageView item_icon;
		public TextView taocan;
		public TextView pay;
		public TextView pay_actual;
		public TextView meal_time;
		public TextView recom;
		public TextView tv_order_info;
		public TextView del_order;
		public TextView tv_go_pay;
	}

}
