package com.seltezo.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A titled list of items. A tap reports onListItemSelected to the target fragment, else the
 * activity, if it is an IListDialogListener, and closes the dialog; a cancel reports onCancelled to
 * the same one if it is an ISimpleDialogCancelListener.
 */
public class ListDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fm) {
		return new SimpleListDialogBuilder(fm);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title"))
				.setItems(getArguments().getStringArray("items"), this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Object o = getTargetFragment() instanceof IListDialogListener ? getTargetFragment() : getActivity();
		if (o instanceof IListDialogListener) {
			((IListDialogListener) o).onListItemSelected(getArguments().getInt("requestCode"),
					getArguments().getStringArray("items")[which], which);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		Object o = getTargetFragment() instanceof IListDialogListener ? getTargetFragment() : getActivity();
		if (o instanceof ISimpleDialogCancelListener) {
			((ISimpleDialogCancelListener) o).onCancelled(getArguments().getInt("requestCode"));
		}
	}

	public static class SimpleListDialogBuilder {
		private final FragmentManager mFragmentManager;
		private final Bundle mArgs = new Bundle();

		SimpleListDialogBuilder(FragmentManager fm) {
			mFragmentManager = fm;
		}

		public SimpleListDialogBuilder setTitle(String title) {
			mArgs.putString("title", title);
			return this;
		}

		public SimpleListDialogBuilder setItems(String[] items) {
			mArgs.putStringArray("items", items);
			return this;
		}

		public SimpleListDialogBuilder setRequestCode(int requestCode) {
			mArgs.putInt("requestCode", requestCode);
			return this;
		}

		/** Shows the dialog under the tag "list_dialog" and returns it. */
		public ListDialogFragment show() {
			ListDialogFragment dialog = new ListDialogFragment();
			dialog.setArguments(mArgs);
			dialog.show(mFragmentManager, "list_dialog");
			return dialog;
		}
	}
}
