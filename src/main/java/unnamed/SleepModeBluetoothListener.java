/*
 * Click listener that forwards every click to the sleep mode activity given at construction.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeBluetoothListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeBluetoothListener(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The click only forwards to the activity's toggleBluetooth; the view is ignored.
    this.activity.toggleBluetooth();
  }
}
