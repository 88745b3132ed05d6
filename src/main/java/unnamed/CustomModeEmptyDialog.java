/*
 * Message dialog bound to the custom-mode activity. It overrides the base dialog's positive-button
 * hook with an empty body.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;

public class CustomModeEmptyDialog extends BaseMessageDialog
{
  final CustomModeActivity activity;
  
  public CustomModeEmptyDialog(CustomModeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override protected void onPositiveAction(Activity context)
  { 
    
  }
}
