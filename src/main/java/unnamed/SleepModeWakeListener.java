package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeWakeListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeWakeListener(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The click only forwards to the activity's toggleWifi; the view is ignored.
    this.activity.toggleWifi();
  }
}
