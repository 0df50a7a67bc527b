package com.seltezo.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.bean.Welfare;
import com.seltezo.utils.ImageLoad;

import java.util.ArrayList;

/**
 * 公益厨房列表: photo, name and intro per row. The list passed in is held by reference.
 */
public class WelfareAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Welfare> list;

	public WelfareAdapter(Context context, ArrayList<Welfare> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.w_name = (TextView) convertView.findViewById(R.id.w_name);
			holder.intro = (TextView) convertView.findViewById(R.id.intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Welfare item = list.get(position);
		ImageLoad.display(context, item.getPhoto(), holder.photo);
		holder.w_name.setText(item.getW_name());
		holder.intro.setText(item.getIntro());
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;
		TextView w_name;
		TextView intro;
	}
}
