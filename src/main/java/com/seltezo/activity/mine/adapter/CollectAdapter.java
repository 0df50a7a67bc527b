/*
 * Fills a swipeable list of favourite chefs, one StyleCookie per row. getView inflates or reuses a
 * row through a ViewHolder, loads the photo, and writes the name, star rating, comment count and
 * booking count. It also picks an experience label image and sets up to four cuisine-style icons
 * from a comma-separated field. Tapping a row's booking view opens CookBespeakActivity without
 * extras.
 */
package com.seltezo.activity.mine.adapter;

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
import com.seltezo.view.swipelistview.SwipeListView;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {

	private ArrayList<StyleCookie> list;
	private Context context;
	SwipeListView mSwipeListView;

	public CollectAdapter(Context context, ArrayList<StyleCookie> list, SwipeListView swipeListView) {
		this.context = context;
		this.list = list;
		this.mSwipeListView = swipeListView;
	}
	
	/**
	 * This constructor leaves list null, so getCount reports 0 rows and no row is bound.
	 */
	public CollectAdapter(Context context) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_collection, null);
			
			holder.head_icon = (CircleImageView) convertView.findViewById(R.id.head_icon);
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
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 赋值
		StyleCookie sc = (StyleCookie) getItem(position);
		
		ImageLoad.display(context, sc.getPhoto(), holder.head_icon);
		holder.user_name.setText(sc.getChef_name());
		
		// getC_star must hold an integer string: "4" becomes the int 4 and is widened to a rating
		// of 4.0. A non-integer text such as "4.5" makes Integer.valueOf throw.
		holder.rating_bar.setRating(Integer.valueOf(sc.getC_star()));
		// For example, 12 comments show as "(12)" and 3 appointments as the text 有3人预定.
		holder.comments.setText("("+ sc.getComments()+")");
		holder.tv_num.setText("有"+ sc.getAppointments()+"人预定");
		

		// 从业年限标签：5~10 年，其余隐藏
		String exper = sc.getExper();
		// Made visible first because a recycled row may have been hidden by an earlier item with
		// no matching label.
		holder.iv_year.setVisibility(View.VISIBLE);
		// The comparison is on exact text, so "05" or " 5" falls to the hidden branch. Null does
		// too, since equals is called on the constant.
		if("5".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_5y);
		}else if("6".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_6y);
		}else if("7".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_7y);
		}else if("8".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_8y);
		}else if("9".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_9y);
		}else if("10".equals(exper)){
			holder.iv_year.setImageResource(R.drawable.label_10y);
		}else{
			holder.iv_year.setVisibility(View.GONE);
		}
		
		// a recycled row may have shown more styles
		holder.iv_icon_1.setImageDrawable(null);
		holder.iv_icon_2.setImageDrawable(null);
		holder.iv_icon_3.setImageDrawable(null);
		holder.iv_icon_4.setImageDrawable(null);
		// Each name is mapped to an image by Utils.getResource, so "a,b" splits into two names
		// that fill the first two icons. Five or more names match no branch and leave all four
		// icons blank after the clearing above.
		String[] styles = sc.getStyle().split(",");
		if(styles.length == 1){
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
		}else if(styles.length == 2){
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
		}else if(styles.length == 3){
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
			holder.iv_icon_3.setImageResource(Utils.getResource(context, styles[2]));
		}else if(styles.length == 4){
			holder.iv_icon_1.setImageResource(Utils.getResource(context, styles[0]));
			holder.iv_icon_2.setImageResource(Utils.getResource(context, styles[1]));
			holder.iv_icon_3.setImageResource(Utils.getResource(context, styles[2]));
			holder.iv_icon_4.setImageResource(Utils.getResource(context, styles[3]));
		}
		
		// A new listener is set on each bind, and the intent carries no data about this chef.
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
	 * Caches the row's child views, found once at inflation, so rebinding skips findViewById.
	 */
	private class ViewHolder{
		
		CircleImageView head_icon;
		TextView user_name;
		RatingBar rating_bar;
		TextView comments;
		TextView tv_num;
		TextView layout_bespoke;
		
		ImageView iv_year;
		ImageView iv_icon_1;
		ImageView iv_icon_2;
		ImageView iv_icon_3;
		ImageView iv_icon_4;
	}
}
