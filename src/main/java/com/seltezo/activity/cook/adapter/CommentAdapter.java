package com.seltezo.activity.cook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.bean.Comments;

import java.util.ArrayList;

/**
 * 评论列表: commenter, stars and text per row. The list passed in is held by reference.
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Comments> list;

	public CommentAdapter(Context context, ArrayList<Comments> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.rating_bar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.contents = (TextView) convertView.findViewById(R.id.contents);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Comments item = list.get(position);
		holder.nickname.setText(item.getNickname());
		// userstar must be a whole-number string, e.g. "4".
		holder.rating_bar.setRating(Integer.valueOf(item.getUserstar()));
		holder.contents.setText(item.getContents());
		return convertView;
	}

	private class ViewHolder {
		TextView nickname;
		RatingBar rating_bar;
		TextView contents;
	}
}
