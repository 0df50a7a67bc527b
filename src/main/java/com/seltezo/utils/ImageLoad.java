/*
 * Static helpers that put an image into an ImageView, with no shared state between calls. When
 * Utils.isEmpty reports the url or path empty, a fallback drawable is set directly and nothing is
 * loaded. Otherwise Picasso loads from a URL string or a File and uses that same drawable as both
 * placeholder and error image. Variants differ only in the fallback drawable and in whether they
 * resize or crop.
 */
package com.seltezo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.seltezo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 图片加载工具类
 * 
 */
public class ImageLoad {

	public static void display(Context context, String url, ImageView image)
	{
		if (Utils.isEmpty(url))
		{
			image.setImageResource(R.drawable.default_photo);
		} else
		{
			Picasso.with(context).load(url).placeholder(R.drawable.default_photo).error(R.drawable.default_photo).into(image);
		}
	}
	
	/**
	 * Same as the first display, but the caller's resource id serves as fallback, placeholder and
	 * error image.
	 */
	public static void display(Context context, String url, int defaultResId, ImageView image)
	{
		if (Utils.isEmpty(url))
		{
			image.setImageResource(defaultResId);
		} else
		{
			Picasso.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(image);
		}
	}
	
	public static void displayPath(Context context, String path, ImageView image)
	{
		if (Utils.isEmpty(path))
		{
			image.setImageResource(R.drawable.default_photo);
		} else
		{
			Picasso.with(context).load(new File(path)).placeholder(R.drawable.default_photo).error(R.drawable.default_photo).into(image);
		}
	}
	
	/**
	 * widthDemin and heightDemin are dimension resource ids passed to resizeDimen, not pixels;
	 * centerCrop then fills that size.
	 */
	public static void display(Context context, String url, ImageView image, int widthDemin, int heightDemin)
	{
		if (Utils.isEmpty(url))
		{
			image.setImageResource(R.drawable.default_photo);
		} else
		{
			Picasso.with(context).load(url).resizeDimen(widthDemin, heightDemin).placeholder(R.drawable.default_photo)
			.centerCrop().error(R.drawable.default_photo).into(image);
		}
	}
	
	/**
	 * Uses the avatar drawable and resizes to the pic_head dimension resources, with no crop.
	 */
	public static void displayUserIcon(Context context, String url, ImageView image)
	{
		if (Utils.isEmpty(url))
		{
			image.setImageResource(R.drawable.default_avatar);
		} else
		{
			Picasso.with(context).load(url).placeholder(R.drawable.default_avatar).resizeDimen(R.dimen.pic_head_width, R.dimen.pic_head_height)
			.error(R.drawable.default_avatar).into(image);
		}
	}
	
	public static void displayLocalPic(Context context, String path, ImageView imageView, int width, int height)
	{
		if (Utils.isEmpty(path))
		{
			imageView.setImageResource(R.drawable.default_photo);
		} else
		{
			RequestCreator creator = Picasso.with(context).load(new File(path)).centerCrop().placeholder(R.drawable.default_photo).error(R.drawable.default_photo);
			// Resizing is skipped when either value is 0; width and height are dimension resource
			// ids, not pixels.
			if(width != 0 && height != 0)
			{
				creator.resizeDimen(width, height);
			}
			
			// into starts the load only after the optional resize has been applied to the same
			// creator.
			creator.into(imageView);
		}
	}
}
