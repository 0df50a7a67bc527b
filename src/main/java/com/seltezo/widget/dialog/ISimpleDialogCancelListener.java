package com.seltezo.widget.dialog;

/**
 * Dialog cancel callback. If you want to cancel the dialog and retain access to
 * context, activity, etc, this interface must be implemented by the dialog
 * caller.
 */
public interface ISimpleDialogCancelListener {
	/**
	 * Only requestCode is passed; no date or value accompanies the cancel.
	 */
	void onCancelled(int requestCode);
}
