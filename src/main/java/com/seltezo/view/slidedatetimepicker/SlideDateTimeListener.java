package com.seltezo.view.slidedatetimepicker;

import java.util.Date;

/**
 * Callback for when the user pressed the "set" button. You must override
 * onDateTimeSet in order to get the date and time.
 */
public abstract class SlideDateTimeListener {

	/**
	 * Called when the user selects a dateTime and presses the "set" button.
	 * 
	 * @param date
	 *            The date the user selected
	 */
	public abstract void onDateTimeSet(Date date);

	/**
	 * Called when the user has canceled the dialog.
	 */
	public void onDateTimeCancel() {
	}

}
