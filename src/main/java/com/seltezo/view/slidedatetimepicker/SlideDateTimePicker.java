package com.seltezo.view.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a dialog to pick a date and a time; 确定 passes the picked Date to the listener's
 * onDateTimeSet, 取消 calls onDateTimeCancel.
 */
public class SlideDateTimePicker {
	private final FragmentManager mFragmentManager;
	private SlideDateTimeListener mListener;
	private Date mInitialDate;

	private SlideDateTimePicker(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public void show() {
		DateTimeDialogFragment dialog = new DateTimeDialogFragment();
		dialog.mListener = mListener;
		dialog.mInitialDate = mInitialDate;
		dialog.show(mFragmentManager, DateTimeDialogFragment.TAG);
	}

	public static class Builder {
		private final SlideDateTimePicker mPicker;

		public Builder(FragmentManager fm) {
			mPicker = new SlideDateTimePicker(fm);
		}

		public Builder setListener(SlideDateTimeListener listener) {
			mPicker.mListener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			mPicker.mInitialDate = initialDate;
			return this;
		}

		public SlideDateTimePicker build() {
			return mPicker;
		}
	}

	/** The picker dialog; its listener is not kept across recreation. */
	public static class DateTimeDialogFragment extends DialogFragment {
		public static final String TAG = "slideDateTimeDialogFragment";
		SlideDateTimeListener mListener;
		Date mInitialDate;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			c.setTime(mInitialDate);
			final DatePicker date = new DatePicker(getActivity());
			date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			final TimePicker time = new TimePicker(getActivity());
			time.setIs24HourView(true);
			time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			time.setCurrentMinute(c.get(Calendar.MINUTE));
			LinearLayout pickers = new LinearLayout(getActivity());
			pickers.setOrientation(LinearLayout.VERTICAL);
			pickers.addView(date);
			pickers.addView(time);
			ScrollView content = new ScrollView(getActivity());
			content.addView(pickers);
			DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						c.set(date.getYear(), date.getMonth(), date.getDayOfMonth(),
								time.getCurrentHour(), time.getCurrentMinute(), 0);
						mListener.onDateTimeSet(c.getTime());
					} else {
						mListener.onDateTimeCancel();
					}
				}
			};
			return new AlertDialog.Builder(getActivity()).setView(content)
					.setPositiveButton("确定", buttons).setNegativeButton("取消", buttons).create();
		}
	}
}
