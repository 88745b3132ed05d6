package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeWakeListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeWakeListener(SleepModeActivity paramSleepModeActivity)
  {
    this.activity = paramSleepModeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The click only forwards to the activity's openCarMode; the view is ignored.
    this.activity.openCarMode();
  }
}
