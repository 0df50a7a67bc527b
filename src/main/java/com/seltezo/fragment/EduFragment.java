/*
 * Shows the order screen: a title bar with its back button hidden and a three-tab pager of order
 * lists with a tab indicator. The page fragments are built once in onActivityCreated and handed to
 * a pager adapter that reads the fragments array and the CONTENT titles by index. One instance is
 * cached statically, and onDetach resets its child fragment manager so the cached instance can be
 * attached again.
 */
package com.seltezo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.activity.order.AssessOrderFragment;
import com.seltezo.activity.order.DoneOrderFragment;
import com.seltezo.activity.order.PayOrderFragment;
import com.seltezo.base.BaseFragment;
import com.seltezo.view.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;

public class EduFragment extends BaseFragment {

    /**
     * Cached instance returned by newInstance; it outlives the hosting activity, which is why
     * onDetach clears child state.
     */
    private static EduFragment self;
    private LinearLayout layout_back;
    private TextView tv_title;

    /**
     * view pager tab indicator
     */
    private static final String[] CONTENT = new String[] { "已完成", "待付款",
            "待评价" };
    /**
     * Page i shows fragments[i] under the tab title CONTENT[i], so the array is filled in the same
     * order as the titles.
     */
    private Fragment[] fragments;

    private TabPageIndicator tab_page_indicator;
    private ViewPager view_pager;

    public static EduFragment newInstance() {
        if (self == null) {
            self = new EduFragment();
        }
        return self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layout_back = (LinearLayout) getView().findViewById(R.id.layout_back);
        tv_title = (TextView) getView().findViewById(R.id.tv_title);

        layout_back.setVisibility(View.GONE);
        tv_title.setText("订单");

        tab_page_indicator = (TabPageIndicator) getView().findViewById(
                R.id.tab_page_indicator);
        view_pager = (ViewPager) getView().findViewById(R.id.view_pager);

        view_pager.setNextFocusUpId(CONTENT.length);
        // Sized from CONTENT so that the adapter's getCount and getItem stay in step; adding a tab
        // needs both a title and a fragment here.
        fragments = new Fragment[CONTENT.length];
        fragments[0] = new DoneOrderFragment();
        fragments[1] = new PayOrderFragment();
        fragments[2] = new AssessOrderFragment();

        // The child manager is used because the pages are nested inside this fragment.
        view_pager.setAdapter(new GoogleMusicAdapter(getChildFragmentManager()));

        // With a limit of 3, all three pages are created and kept alive, so switching tabs never
        // rebuilds them.
        view_pager.setOffscreenPageLimit(CONTENT.length);
        // Must come after setAdapter, since the indicator builds its tabs from the adapter's count
        // and titles.
        tab_page_indicator.setViewPager(view_pager);

    }

    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when no fragment
            // for the position is already attached.
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range; for positions 0 to 2 it leaves them unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射强行清空 mChildFragmentManager
        try {
            // After detach, the support library would keep the old child manager, still bound to
            // the previous host, and reuse it when this cached instance is attached again; nulling
            // it makes the next attach create a new one.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // If Fragment has no field by that name, the lookup fails and a RuntimeException is
            // thrown instead of the stale manager being kept.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
