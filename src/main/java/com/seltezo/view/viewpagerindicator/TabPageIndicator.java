/*
 * Builds one equal-width text tab per adapter page inside a horizontally scrolling row and keeps
 * the selected state on the tab of the pager's current page. A tapped tab becomes a page change.
 * setViewPager must come before setCurrentItem or notifyDataSetChanged, because both read
 * mViewPager. The indicator registers itself as the pager's page change listener. It marks the tab
 * in onPageSelected and passes every pager callback on to the optional extra listener.
 */
package com.seltezo.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltezo.R;

/**
 * A row of tabs titled by the adapter's page titles. A tap shows that page; the current page's
 * tab is selected (orange text, gray for the others).
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator, View.OnClickListener {
	/**
	 * Holds one TextView per page in page order, so child index i is page i; select and the click
	 * tags rely on this.
	 */
	private final LinearLayout mTabs;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the row to at least the visible width, so weight-1 tabs that fit share the
		// whole width instead of shrinking to their text.
		setFillViewport(true);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		// Marks the tab directly as well, so it is right even when the pager reports no selection
		// because the item was already current.
		select(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds from scratch, so repeated calls never leave duplicate tabs.
		mTabs.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
			// The page index read back by onClick; autoboxed to Integer, which matches the cast
			// there.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Zero width with weight 1 splits the row evenly: three pages get a third each.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// New tabs start unselected, so the current page is marked again after every rebuild.
		select(mViewPager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager; onPageSelected on this listener then marks the tab when the page
		// actually changes.
		mViewPager.setCurrentItem((Integer) v.getTag());
	}

	private void select(int item) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			// With item in range exactly one tab is selected; an out-of-range item leaves none
			// selected.
			mTabs.getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
