package com.seltezo.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.bean.Qal;

import java.util.ArrayList;

/**
 * 问答列表: question and answer per row. The list passed in is held by reference.
 */
public class QalAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Qal> list;

	public QalAdapter(Context context, ArrayList<Qal> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qal, null);
			holder.question = (TextView) convertView.findViewById(R.id.question);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Qal item = list.get(position);
		holder.question.setText(item.getQuestion());
		holder.answer.setText(item.getAnswer());
		return convertView;
	}

	private class ViewHolder {
		TextView question;
		TextView answer;
	}
}
