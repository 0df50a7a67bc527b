package com.seltezo.widget.dialog;

import java.util.Date;

/**
 * Dialog cancel callback. If you want to cancel the dialog and retain access to
 * context, activity, etc, this interface must be implemented by the dialog
 * caller.
 */
public interface IDateDialogCancelListener {
	/**
	 * Unlike ISimpleDialogCancelListener, this also passes the dialog's Date with requestCode.
	 */
	void onCancelled(int requestCode, Date date);
}
