package com.seltezo.widget.dialog;

/**
 * Dialog interaction callback. If you want to keep context (activity, etc) and
 * receive button click callbacks, this interface must be implemented by the
 * caller.
 */
public interface IListDialogListener {
	/**
	 * Gets both the chosen item's text value and its index position.
	 */
	void onListItemSelected(int requestCode, String value, int position);
}
