/*
 * Message dialog on the mode screen whose positive button opens the preference screen built from
 * the music preference XML.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.preferences.AppPreferenceActivity;

public class ModeMusicSettingsDialog extends BaseMessageDialog
{
  final ModeActivity activity;
  
  public ModeMusicSettingsDialog(ModeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override protected void onPositiveAction(Activity context)
  {
    // The intent is started on the context the base dialog supplies, not on the stored activity
    // field.
    context.startActivity(AppPreferenceActivity.createIntent(context, R.xml.preference_music));
  }
}
