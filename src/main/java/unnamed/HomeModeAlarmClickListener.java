/*
 * Click handler on the home-mode screen that opens the system set-alarm screen.
 */
package unnamed;

import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;

public class HomeModeAlarmClickListener implements View.OnClickListener
{
  final HomeModeActivity activity;
  public HomeModeAlarmClickListener(HomeModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
    // setFlags replaces any earlier flags with NEW_TASK. No extras are added, so alarm details are
    // left to the user.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
