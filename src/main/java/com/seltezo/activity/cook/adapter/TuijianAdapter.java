package com.seltezo.activity.cook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.bean.Dish;
import com.seltezo.utils.ImageLoad;

import java.util.ArrayList;

/**
 * 推荐菜: a dish photo and name per cell. The list passed in is held by reference.
 */
public class TuijianAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Dish> list;

	public TuijianAdapter(Context context, ArrayList<Dish> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tuijian, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.d_name = (TextView) convertView.findViewById(R.id.d_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Dish item = list.get(position);
		ImageLoad.display(context, item.getPhoto(), holder.photo);
		holder.d_name.setText(item.getD_name());
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;
		TextView d_name;
	}
}
