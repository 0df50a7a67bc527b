/*
 * A RelativeLayout that inflates a tip bar of text plus an optional progress bar and slides it in
 * and out with animations. showTips sets the shared volatile duration and, unless it is
 * SHOW_ALWAYS, starts a Timer thread. That thread counts the duration down, then posts HIDE_TIPS
 * to mHandler, which calls hideTips. A showTips call while a Timer is alive only replaces the
 * text, progress state and duration, so the countdown continues from the new value without
 * replaying the show animation. hideTips zeroes duration, so a running Timer stops at its next
 * step.
 */
package com.seltezo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltezo.R;

public class TipsView extends RelativeLayout {
	Context mContext;

	RelativeLayout vTipsContainer; // 消息的容器
	TextView vTipsText; // 消息文本
	ProgressBar progressBar;// 等待进度

	public static final int SHOW_ALWAYS = -1;// 显示后一直不隐藏

	private final int HIDE_TIPS = 0x65;

	Animation showAnim;
	Animation hideAnim;

	public TipsView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}

	private void initUI() {
		vTipsContainer = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.base_header_tips, null);
		vTipsText = (TextView) vTipsContainer.findViewById(R.id.tips_text);

		progressBar = (ProgressBar) vTipsContainer
				.findViewById(R.id.footprogress);

		this.addView(vTipsContainer);
		showAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in);
		hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
	}

	Timer timerThread;
	/**
	 * Remaining milliseconds, written by showTips and hideTips and decremented by Timer under the
	 * view's lock; SHOW_ALWAYS holds it at -1.
	 */
	volatile long duration = 0;

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            要显示的信息
	 * @param showProgressBar
	 *            是否显示进度状态（渐变）
	 * @param duration
	 *            显示的时间(毫秒)
	 */
	public synchronized void showTips(String text, boolean showProgressBar, long duration) {
		this.duration = duration;
		vTipsText.setText(text);
		// The animation runs and a Timer starts only when none is running; otherwise the live
		// Timer picks up the new duration.
		if (timerThread == null || !timerThread.isAlive()) {
			vTipsContainer.startAnimation(showAnim);
			vTipsContainer.setVisibility(View.VISIBLE);
			// SHOW_ALWAYS starts no Timer, so the tip stays until hideTips is called. A duration
			// of 0 still starts a Timer, which posts HIDE_TIPS at once.
			if (duration != SHOW_ALWAYS) {
				timerThread = new Timer();
				timerThread.start();
			}
		}

		if (showProgressBar) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public synchronized void hideTips() {
		duration = 0;
		vTipsContainer.startAnimation(hideAnim);
		// On animation end the container goes GONE, so it stops taking layout space.
		hideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				vTipsContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Bound to the constructing thread's looper, so hideTips runs there instead of on Timer's
	 * thread. A tip made permanent (SHOW_ALWAYS) while a Timer ran is not hidden.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_TIPS:
				if (duration != SHOW_ALWAYS) hideTips();
				break;
			}
			super.handleMessage(msg);
		}

	};

	// 倒计时结束后发送隐藏消息
	class Timer extends Thread {
		@Override
		public void run() {
			// Counts down in 500 ms steps: 1200 becomes 700, 200, then 0, so hiding comes after
			// about 1500 ms. SHOW_ALWAYS set meanwhile ends the count and stays.
			while (duration > 0) {
				try {
					sleep(500);
					synchronized (TipsView.this) {
						if (duration > 0) duration = Math.max(0, duration - 500);
					}
				} catch (InterruptedException e) {
					// An interrupt is only logged, and the loop keeps counting down.
					e.printStackTrace();
				}

			}

			// Sent even when the loop never ran, as with duration 0, so the tip hides immediately.
			mHandler.obtainMessage(HIDE_TIPS).sendToTarget();
			super.run();
		}
	}

}
