/*
 * Message dialog for the sleep mode screen whose positive button opens the app's preference
 * screen, built from the preference_navigator XML.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.preferences.AppPreferenceActivity;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModePrefsDialog extends BaseMessageDialog
{
  final SleepModeActivity activity;

  public SleepModePrefsDialog(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPositiveAction(Activity hostActivity)
  {
    // The intent is built from and started on the dialog's host activity, not the stored sleep
    // mode activity.
    hostActivity.startActivity(AppPreferenceActivity.createIntent(hostActivity, R.xml.preference_navigator));
  }
}
