/*
 * Message dialog bound to the home-mode activity. It overrides the base dialog's positive-button
 * hook with an empty body.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;

public class HomeModeEmptyDialog extends BaseMessageDialog
{
  final HomeModeActivity activity;
  
  public HomeModeEmptyDialog(HomeModeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override protected void onPositiveAction(Activity context)
  { 
    
  }
}
