/*
 * Click handler for the sleep mode screen that asks the system to open an alarm-setting screen
 * through the standard AlarmClock intent.
 */
package unnamed;

import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeAlarmListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeAlarmListener(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Only the action is set, so the alarm app opens with no hour, minutes or message filled in.
    Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
    // The alarm screen starts in its own task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
