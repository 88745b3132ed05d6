/*
 * Message dialog for the task editor whose positive button just closes the dialog.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

public class TaskEditDismissDialog extends BaseMessageDialog
{
  final TaskEditActivity activity;

  public TaskEditDismissDialog(TaskEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPositiveAction(Activity hostActivity)
  {
    // Only the dialog is dismissed; the editor activity stays open.
    dismiss();
  }
}
