package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeStopListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeStopListener(SleepModeActivity paramSleepModeActivity)
  {
    this.activity = paramSleepModeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The click only forwards to the activity's toggleBluetooth; the view is ignored.
    this.activity.toggleBluetooth();
  }
}
