package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.taskedit.TaskEditActivity;

public class TaskEditFinishAction extends ActionItem
{
  final TaskEditActivity activity;

  public TaskEditFinishAction(TaskEditActivity paramTaskEditActivity, String paramString)
  {
    super(paramString);
    this.activity = paramTaskEditActivity;
  }

  @Override
  public void onMenuSelected(BaseActivity paramBaseActivity)
  {
    // Finishes the activity passed in, which need not be the stored edit activity.
    paramBaseActivity.finish();
  }
}
