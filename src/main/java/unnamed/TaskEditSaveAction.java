/*
 * Menu action for the task editor that asks the host activity to save the task being edited. It
 * casts the host to TaskEditActivity, so it may only be attached to that activity's menu.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

public class TaskEditSaveAction extends ActionItem
{
  final TaskEditActivity activity;

  public TaskEditSaveAction(TaskEditActivity activity, String id)
  {
    super(id);
    this.activity = activity;
  }

  @Override
  public void onMenuSelected(BaseActivity hostActivity)
  {
    ((TaskEditActivity)hostActivity).saveTask();
  }
}
