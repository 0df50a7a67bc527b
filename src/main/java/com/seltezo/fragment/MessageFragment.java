/*
 * Menu of dish categories and services in which each tappable row opens an activity. Views are
 * looked up and bound to this fragment as click listener in onActivityCreated, once the layout
 * from onCreateView exists, and onClick routes each tap by view id. The four cuisine rows share
 * CookStyleActivity and differ only in the "style" extra. One instance is cached statically
 * through newInstance.
 */
package com.seltezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltezo.R;
import com.seltezo.activity.home.BespeakActivity;
import com.seltezo.activity.home.CookStyleActivity;
import com.seltezo.activity.home.ShiActivity;
import com.seltezo.activity.home.WelfareActivity;
import com.seltezo.base.BaseFragment;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on the first newInstance call and returned on every later one.
     */
    private static MessageFragment self;
    private LinearLayout layout_yuecai, layout_chuancai, layout_xiangcai,
            layout_huaicai, layout_shi,layout_bespeak,layout_welfare;

    public static MessageFragment newInstance() {
        if (self == null) {
            self = new MessageFragment();
        }
        return self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent; its views are looked up later in
        // onActivityCreated.
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here only because onCreateView has already returned the inflated
        // layout; each lookup assumes the id exists in fragment_message, or the following
        // setOnClickListener throws.
        super.onActivityCreated(savedInstanceState);

        layout_yuecai = (LinearLayout) getView().findViewById(
                R.id.layout_yuecai);
        layout_chuancai = (LinearLayout) getView().findViewById(
                R.id.layout_chuancai);
        layout_xiangcai = (LinearLayout) getView().findViewById(
                R.id.layout_xiangcai);
        layout_huaicai = (LinearLayout) getView().findViewById(
                R.id.layout_huaicai);

        layout_yuecai.setOnClickListener(this);
        layout_chuancai.setOnClickListener(this);
        layout_xiangcai.setOnClickListener(this);
        layout_huaicai.setOnClickListener(this);

        layout_shi = (LinearLayout) getView().findViewById(
                R.id.layout_shi);
        layout_shi.setOnClickListener(this);

        layout_bespeak=(LinearLayout)getView().findViewById(R.id.layout_bespeak);
        layout_bespeak.setOnClickListener(this);
        layout_welfare=(LinearLayout)getView().findViewById(R.id.layout_welfare);
        layout_welfare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids must match those registered in onActivityCreated; any other view goes to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.layout_yuecai: {
                Intent intent = new Intent(getActivity(), CookStyleActivity.class);
                // CookStyleActivity tells the cuisines apart by this string extra: the yuecai row
                // sends "1", and the chuancai, xiangcai and huaicai rows send "2", "3" and "4".
                intent.putExtra("style", "1");
                startActivity(intent);
            }
            break;
            case R.id.layout_chuancai: {
                Intent intent = new Intent(getActivity(), CookStyleActivity.class);
                intent.putExtra("style", "2");
                startActivity(intent);
            }
            break;
            case R.id.layout_xiangcai: {
                Intent intent = new Intent(getActivity(), CookStyleActivity.class);
                intent.putExtra("style", "3");
                startActivity(intent);
            }
            break;
            case R.id.layout_huaicai: {
                Intent intent = new Intent(getActivity(), CookStyleActivity.class);
                intent.putExtra("style", "4");
                startActivity(intent);
            }
            break;
            case R.id.layout_shi: {
                // The shi, bespeak and welfare rows open their activities without extras.
                Intent intent = new Intent(getActivity(), ShiActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_bespeak: {
                Intent intent = new Intent(getActivity(), BespeakActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_welfare: {
                Intent intent = new Intent(getActivity(), WelfareActivity.class);
                startActivity(intent);
            }
            default:
                break;
        }
    }
}
