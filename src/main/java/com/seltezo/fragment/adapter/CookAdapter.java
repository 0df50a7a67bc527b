/*
 * Turns each StyleCookie in a shared list into a chef row: photo, speciality image, name, star
 * rating, comment and booking counts, an experience label and up to four style icons. Row views
 * are reused through a ViewHolder stored in the view's tag, so every field is set again on each
 * bind. The list passed to the constructor is used directly, so the caller's later changes show
 * after notifyDataSetChanged.
 */
package com.seltezo.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.activity.cook.CookBespeakActivity;
import com.seltezo.bean.StyleCookie;
import com.seltezo.utils.ImageLoad;
import com.seltezo.utils.Utils;
import com.seltezo.view.CircleImageView;

import java.util.ArrayList;

public class CookAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is replaced by the constructor's argument; if that argument is null,
	 * getCount reports 0 rows.
	 */
	private ArrayList<StyleCookie> list = new ArrayList<StyleCookie>();
	
	public CookAdapter(Context context, ArrayList<StyleCookie> list) {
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
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cook, null);
			holder.head_icon = (CircleImageView) convertView.findViewById(R.id.head_icon);
			holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.rating_bar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.layout_bespoke = (TextView) convertView.findViewById(R.id.layout_bespoke);
			holder.iv_year = (ImageView) convertView.findViewById(R.id.iv_year);
			holder.iv_icon_1 = (ImageView) convertView.findViewById(R.id.iv_icon_1);
			holder.iv_icon_2 = (ImageView) convertView.findViewById(R.id.iv_icon_2);
			holder.iv_icon_3 = (ImageView) convertView.findViewById(R.id.iv_icon_3);
			holder.iv_icon_4 = (ImageView) convertView.findViewById(R.id.iv_icon_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		StyleCookie sc = (StyleCookie) getItem(position);
		ImageLoad.display(context, sc.getPhoto(), holder.head_icon);
		ImageLoad.display(context, sc.getGoodat(), holder.item_icon);
		holder.user_name.setText(sc.getChef_name());
		
		// c_star is a numeric string parsed to an int; e.g. "4" shows four stars, and text that is
		// not a number makes Integer.valueOf throw NumberFormatException.
		holder.rating_bar.setRating(Integer.valueOf(sc.getC_star()));
		
		holder.comments.setText("(" + sc.getComments() + ")");
		holder.tv_num.setText("有" + sc.getAppointments() + "人预定");
		
		String exper = sc.getExper();
		
		// a recycled row may have had the label hidden
		holder.iv_year.setVisibility(View.VISIBLE);
		// Only exper values "5" to "10" pick a year label; any other value, null included, hides
		// it, since equals is called on the literal.
		if ("5".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_5y);
		} else if ("6".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_6y);
		} else if ("7".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_7y);
		} else if ("8".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_8y);
		} else if ("9".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_9y);
		} else if ("10".equals(exper)) {
			holder.iv_year.setImageResource(R.drawable.label_10y);
		} else {
			holder.iv_year.setVisibility(View.GONE);
		}
		
		// a recycled row may have shown more styles
		holder.iv_icon_1.setImageDrawable(null);
		holder.iv_icon_2.setImageDrawable(null);
		holder.iv_icon_3.setImageDrawable(null);
		holder.iv_icon_4.setImageDrawable(null);
		// Styles are comma separated, and each name is turned into a drawable id by
		// Utils.getResource; e.g. "a,b" fills the first two icons, while five or more names leave
		// all four empty.
		String[] styles = sc.getStyle().split(",");
		if (styles.length == 1) {
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
		} else if (styles.length == 2) {
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
		} else if (styles.length == 3) {
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
			holder.iv_icon_3.setImageResource(Utils.getResource(context, styles[2]));
		} else if (styles.length == 4) {
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
			holder.iv_icon_3.setImageResource(Utils.getResource(context, styles[2]));
			holder.iv_icon_4.setImageResource(Utils.getResource(context, styles[3]));
		}
		
		// A new listener is set on every bind; it opens CookBespeakActivity with no extra, so the
		// booking screen gets no chef from this row.
		holder.layout_bespoke.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CookBespeakActivity.class);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches one row's child views so getView need not look them up again.
	 */
	private class ViewHolder{
		// 头像
		public CircleImageView head_icon;
		public ImageView item_icon;
		public TextView user_name;
		public RatingBar rating_bar;
		public TextView comments;
		public TextView tv_num;
		public TextView layout_bespoke;
		/**
		 * 经验年限
		 */
		public ImageView iv_year;
		
		public ImageView iv_icon_1;  //风格1
		public ImageView iv_icon_2;  //风格2
		public ImageView iv_icon_3;  //风格3
		public ImageView iv_icon_4;  //风格4
	}

}
