package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;

/**
 * Click handler that asks the custom mode activity to log its running tasks.
 */
public class CustomModeFirstClickListener implements View.OnClickListener
{
  final CustomModeActivity activity;
  public CustomModeFirstClickListener(CustomModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    activity.logRunningTasks();
  }
}
