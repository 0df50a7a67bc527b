/*
 * Turns the arguments Bundle filled by the builder into an AlertDialog and reports button taps and
 * cancels back by request code. The builder setters only fill the Bundle and the tag, and show()
 * creates the fragment, attaches the Bundle as its arguments and shows it. The receiver is the
 * target fragment when it implements ISimpleDialogListener, otherwise the activity. It is called
 * only if it implements the interface the event needs.
 */
package com.seltezo.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A title, a message and buttons (positive text 确定 unless set, negative only when set). A button
 * reports to the target fragment, else the activity, if it is an ISimpleDialogListener, and closes
 * the dialog; a cancel reports to the same one if it is an ISimpleDialogCancelListener.
 */
public class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fm) {
		return new SimpleDialogBuilder(fm);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The positive text falls back to the default when the key is absent. An unset negative
		// text is null, and AlertDialog adds no button for null text, so that dialog has one
		// button.
		return new AlertDialog.Builder(getActivity()).setTitle(args.getString("title"))
				.setMessage(args.getString("message"))
				.setPositiveButton(args.getString("positive", "确定"), this)
				.setNegativeButton(args.getString("negative"), this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A target fragment that does not implement ISimpleDialogListener is passed over for the
		// activity, even though a target is set.
		Object o = getTargetFragment() instanceof ISimpleDialogListener ? getTargetFragment() : getActivity();
		if (o instanceof ISimpleDialogListener) {
			// Reads 0 when setRequestCode was never called, so unset codes all look alike to the
			// receiver.
			int requestCode = getArguments().getInt("requestCode");
			// Every button id other than positive goes to onNegativeButtonClicked.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				((ISimpleDialogListener) o).onPositiveButtonClicked(requestCode);
			} else {
				((ISimpleDialogListener) o).onNegativeButtonClicked(requestCode);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The base handling runs first, then the cancel is reported.
		super.onCancel(dialog);
		// The receiver is still chosen by the ISimpleDialogListener test, so a target that
		// implements only ISimpleDialogCancelListener is skipped in favour of the activity.
		Object o = getTargetFragment() instanceof ISimpleDialogListener ? getTargetFragment() : getActivity();
		if (o instanceof ISimpleDialogCancelListener) {
			((ISimpleDialogCancelListener) o).onCancelled(getArguments().getInt("requestCode"));
		}
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager mFragmentManager;
		private final Bundle mArgs = new Bundle();
		/**
		 * Null unless setTag is called, and then the shown fragment cannot be found by tag.
		 */
		private String mTag;

		SimpleDialogBuilder(FragmentManager fm) {
			mFragmentManager = fm;
		}

		public SimpleDialogBuilder setTitle(String title) {
			mArgs.putString("title", title);
			return this;
		}

		public SimpleDialogBuilder setMessage(String message) {
			mArgs.putString("message", message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(String text) {
			mArgs.putString("positive", text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(String text) {
			mArgs.putString("negative", text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			mArgs.putInt("requestCode", requestCode);
			return this;
		}

		public SimpleDialogBuilder setTag(String tag) {
			mTag = tag;
			return this;
		}

		public SimpleDialogFragment show() {
			SimpleDialogFragment dialog = new SimpleDialogFragment();
			dialog.setArguments(mArgs);
			dialog.show(mFragmentManager, mTag);
			return dialog;
		}
	}
}
