/*
 * Runs a home screen with four bottom tabs that switch between fragments in one container.
 * initView binds the tab views, saves the screen size through spu, marks the first tab selected
 * and calls initFragment, which adds the first two fragments and shows the message fragment.
 * onClick maps each tab to an index, redraws the selected state, then hides the current fragment
 * and shows the chosen one, adding it on first use. The back key needs two presses within 2000 ms
 * to exit, using a static flag that a delayed Handler message resets.
 */
package com.seltezo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.base.BaseActivity;
import com.seltezo.fragment.EduFragment;
import com.seltezo.fragment.MessageFragment;
import com.seltezo.fragment.PersonalFragment;
import com.seltezo.fragment.SchoolFragment;

/**
 * 主页界面.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 主页界面Fragment.
     */
    private FrameLayout fragment_container;
    private LinearLayout layout_home;
    private LinearLayout layout_cooke;
    private LinearLayout layout_order;
    private LinearLayout layout_mine;
    private Fragment msgFragment;
    private Fragment schoolFragment;
    private Fragment eduFragment;
    private Fragment perFragment;
    private ImageView iv_home;
    private ImageView iv_cooke;
    private ImageView iv_order;
    private ImageView iv_mine;
    private TextView tv_home;
    private TextView tv_cooke;
    private TextView tv_order;
    private TextView tv_mine;

    /**
     * index is the tab last tapped and currentTabIndex the one shown; both start at 0, matching
     * msgFragment being shown first.
     */
    private int index;
    private int currentTabIndex;
    private Fragment[] fragments;

    /**
     * Static, so the flag outlives this instance; true only during the 2000 ms after a first back
     * press.
     */
    private static boolean isExit = false;

    /**
     * Any message clears the exit flag; exit posts message 0 after 2000 ms.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tabs' fragments are added again below, so none is restored from the saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		initView();
	}

	/**
     * 初始化.
     */
    private void initView() {
        // The display size is stored under "screen_width" and "screen_height" before any views are
        // bound.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        spu.setInt("screen_width", width);
        spu.setInt("screen_height", height);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        layout_home = (LinearLayout) findViewById(R.id.layout_home);
        layout_cooke = (LinearLayout) findViewById(R.id.layout_cooke);
        layout_order = (LinearLayout) findViewById(R.id.layout_order);
        layout_mine = (LinearLayout) findViewById(R.id.layout_mine);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_cooke = (ImageView) findViewById(R.id.iv_cooke);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_cooke = (TextView) findViewById(R.id.tv_cooke);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        layout_home.setOnClickListener(this);
        layout_cooke.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_mine.setOnClickListener(this);

        // The home tab starts selected to match msgFragment being the fragment shown at start.
        iv_home.setSelected(true);
        tv_home.setSelected(true);
        initFragment();
    }
    /**
     * 初始化Fragment.
     */
    private void initFragment() {
       msgFragment = MessageFragment.newInstance();
 	   schoolFragment = SchoolFragment.newInstance();
 	   perFragment = PersonalFragment.newInstance();
 	   eduFragment = EduFragment.newInstance();
       // Only the first two fragments are added here; eduFragment and perFragment are added by
       // onClick on their first selection.
       getSupportFragmentManager()
               .beginTransaction()
               .add(R.id.fragment_container, msgFragment)
               .add(R.id.fragment_container, schoolFragment)
               .hide(schoolFragment)
               .show(msgFragment)
               .commit();
       // Array order must match the indices set in onClick: 0 message, 1 school, 2 edu, 3
       // personal.
       fragments = new Fragment[] {msgFragment, schoolFragment, eduFragment, perFragment };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_home:
            	clearSelection();
            	index = 0;
                iv_home.setSelected(true);
                tv_home.setSelected(true);
            	break;
            case R.id.layout_cooke:
            	clearSelection();
            	index = 1;
                iv_cooke.setSelected(true);
                tv_cooke.setSelected(true);
            	break;
            case R.id.layout_mine:
            	clearSelection();
            	index = 3;
                iv_mine.setSelected(true);
                tv_mine.setSelected(true);
            	break;
            // The order tab maps to index 2, the edu fragment, and the mine tab to index 3, the
            // personal fragment.
            case R.id.layout_order:
            	clearSelection();
            	index = 2;
                iv_order.setSelected(true);
                tv_order.setSelected(true);
            	break;
            // index keeps its value here, and it always equals currentTabIndex after a click, so
            // no transaction follows.
            default:
                break;
        }
        // Example: on home (0), tapping order sets index 2; fragments[0] is hidden, eduFragment is
        // added since it is not yet added, then shown. Tapping home again just hides it and shows
        // fragments[0].
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Recorded even when no switch happened, so the next click compares against the tab now
        // shown.
        currentTabIndex = index;
    }

    /**
     * All four icons and labels are cleared so only the tab chosen in onClick stays selected.
     */
    private void clearSelection() {
    	iv_home.setSelected(false);
        iv_cooke.setSelected(false);
        iv_order.setSelected(false);
        iv_mine.setSelected(false);
        tv_home.setSelected(false);
        tv_cooke.setSelected(false);
        tv_order.setSelected(false);
        tv_mine.setSelected(false);
	}

	/**
	 * Does the same hide, add-if-needed and show switch as onClick, without changing the tab icons
	 * or labels.
	 */
	private void showFragment(int index) {
        if (currentTabIndex != index) {
            FragmentTransaction ftc = getSupportFragmentManager().beginTransaction();
            ftc.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                ftc.add(R.id.fragment_container, fragments[index]);
            }
            ftc.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }
    
	/**
	 * 双击返回键退出.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// Returning without calling super skips the default back handling, so the activity
			// closes only through exit.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		// First press sets the flag, shows a toast and schedules the reset; a second press within
		// 2000 ms finishes the activity and ends the process with System.exit(0).
		if (!isExit) {
			isExit = true;
			showToast("再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}
}
