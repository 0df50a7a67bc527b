package com.seltezo.widget.dialog;

import java.util.Date;

/**
 * Dialog interaction callback. If you want to keep context (activity, etc) and
 * receive button click callbacks, this interface must be implemented by the
 * caller.
 */
public interface IDateDialogListener {
	/**
	 * Both buttons pass the Date, so a negative click still receives it.
	 */
	void onPositiveButtonClicked(int requestCode, Date date);

	void onNegativeButtonClicked(int requestCode, Date date);
}
