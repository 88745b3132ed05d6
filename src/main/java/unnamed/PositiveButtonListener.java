/*
 * Dialog click listener that ignores which button was reported and calls onPositiveButtonClicked
 * on the dialog given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;

/**
 * Positive button handler of a BaseMessageDialog.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
	final BaseMessageDialog dialog;

	public PositiveButtonListener(BaseMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.onPositiveButtonClicked();
	}
}
