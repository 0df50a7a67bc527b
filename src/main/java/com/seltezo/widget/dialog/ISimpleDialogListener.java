package com.seltezo.widget.dialog;

/**
 * Dialog interaction callback. If you want to keep context (activity, etc) and
 * receive button click callbacks, this interface must be implemented by the
 * caller.
 */
public interface ISimpleDialogListener {
	/**
	 * Each of the three buttons reports only requestCode, with no other value.
	 */
	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);

	void onNeutralButtonClicked(int requestCode);
}
