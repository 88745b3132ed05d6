package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;

/**
 * Click handler that asks the home mode activity to log its running tasks.
 */
public class HomeModeFirstClickListener implements View.OnClickListener
{
  final HomeModeActivity activity;
  public HomeModeFirstClickListener(HomeModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    activity.logRunningTasks();
  }
}
