/*
 * Click listener bound to one sleep mode screen, so the clicks of one view reach that screen's
 * toggleWifi.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeWifiListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeWifiListener(SleepModeActivity activity)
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
