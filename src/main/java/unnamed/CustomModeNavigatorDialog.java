/*
 * Message dialog whose positive button opens the app's preference screen for navigator settings.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;
import com.belrovel.cellularline.nfcgenius.activities.preferences.AppPreferenceActivity;

public class CustomModeNavigatorDialog extends BaseMessageDialog
{
  final CustomModeActivity activity;

  public CustomModeNavigatorDialog(CustomModeActivity activity)
  {
    this.activity = activity;
  }  
  
  @Override protected void onPositiveAction(Activity context)
  {
    // The intent is built from the navigator preference XML and started on the context the base
    // dialog passes in, not on the stored activity field.
    context.startActivity(AppPreferenceActivity.createIntent(context, R.xml.preference_navigator));
  }
}
