package com.seltezo.view.viewpagerindicator;

/**
 * Provides icon resource Ids for the pages of an adapter.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
