package unnamed;

import android.content.Intent;
import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeAlarmListener
  implements View.OnClickListener
{
  final SleepModeActivity activity;

  public SleepModeAlarmListener(SleepModeActivity paramSleepModeActivity)
  {
    this.activity = paramSleepModeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Opens the system set-alarm screen.
    Intent localIntent = new Intent("android.intent.action.SET_ALARM");
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), so the alarm screen starts in its
    // own task.
    localIntent.setFlags(268435456);
    this.activity.startActivity(localIntent);
  }
}
