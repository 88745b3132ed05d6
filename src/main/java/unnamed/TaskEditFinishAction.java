/*
 * Menu action for the task editor that closes the host activity when selected.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

public class TaskEditFinishAction extends ActionItem
{
  final TaskEditActivity activity;

  public TaskEditFinishAction(TaskEditActivity activity, String id)
  {
    super(id);
    this.activity = activity;
  }

  @Override
  public void onMenuSelected(BaseActivity hostActivity)
  {
    // finish is called on the activity that dispatched the menu event, not on the stored editor.
    hostActivity.finish();
  }
}
