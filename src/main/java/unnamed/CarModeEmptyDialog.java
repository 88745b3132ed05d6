/*
 * Message dialog with an empty positive action, used for car mode's "no GPS fix" message. The
 * activity it is given is kept and not used.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.carmode.CarModeActivity;

/**
 * Message dialog that holds its car mode activity in a final field set once.
 */
public class CarModeEmptyDialog extends BaseMessageDialog
{
  final CarModeActivity activity;

  public CarModeEmptyDialog(CarModeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Empty, so OK does nothing beyond what the base dialog does itself.
   */
  @Override protected void onPositiveAction(Activity context)
  { 
    
  }
}
