package com.seltezo.activity.cook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltezo.R;

/**
 * 弹出菜单的选项网格. Shows nothing until setChoices gives the choices.
 */
public class PopChoiceAdapter extends BaseAdapter {

	private Context context;
	private String[] choices;

	public PopChoiceAdapter(Context context, String[] choices) {
		this.context = context;
		this.choices = choices;
	}

	/** Replaces the choices and redraws the grid. */
	public void setChoices(String[] choices) {
		this.choices = choices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return choices != null ? choices.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return choices[position];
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_choice, null);
			holder.tv_choice = (TextView) convertView.findViewById(R.id.tv_choice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_choice.setText(choices[position]);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_choice;
	}
}
