/*
 * Message dialog tied to the sleep mode activity; its positive button adds no work of its own.
 */
package unnamed;

import android.app.Activity;

import com.belrovel.android.baseapp.dialogs.BaseMessageDialog;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class SleepModeEmptyDialog extends BaseMessageDialog
{
  final SleepModeActivity activity;

  public SleepModeEmptyDialog(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The empty body leaves the positive button to whatever default behaviour BaseMessageDialog
   * gives it.
   */
  @Override
  protected void onPositiveAction(Activity hostActivity)
  {
  }
}
