package com.seltezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header of its own (list positions run one ahead of the adapter's) and a
 * footer; their texts show only while pull refresh / pull load is enabled.
 */
public class XListView extends ListView {
	private final View mHeaderText;
	private final View mFooterText;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderText = addBar("下拉刷新", true);
		mFooterText = addBar("加载更多", false);
	}

	/** Adds an unselectable header or footer holding a hidden text, which is returned. */
	private View addBar(String text, boolean header) {
		LinearLayout bar = new LinearLayout(getContext());
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(GONE);
		bar.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (header) {
			addHeaderView(bar, null, false);
		} else {
			addFooterView(bar, null, false);
		}
		return tv;
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeaderText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterText.setVisibility(enable ? VISIBLE : GONE);
	}
}
