package com.seltezo.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.bean.Coupon;

import java.util.ArrayList;

/**
 * 优惠券列表: name, price and deadline per row. The list passed in is held by reference.
 */
public class CouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Coupon> list;

	public CouponAdapter(Context context, ArrayList<Coupon> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
			holder.c_name = (TextView) convertView.findViewById(R.id.c_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.deadline = (TextView) convertView.findViewById(R.id.deadline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Coupon item = list.get(position);
		holder.c_name.setText(item.getC_name());
		holder.price.setText(item.getPrice());
		holder.deadline.setText(item.getDeadline());
		return convertView;
	}

	private class ViewHolder {
		TextView c_name;
		TextView price;
		TextView deadline;
	}
}
