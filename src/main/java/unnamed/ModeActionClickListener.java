/*
 * Click handler that forwards a tap on a mode action's view to that action's onSelected method.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;

public class ModeActionClickListener implements View.OnClickListener
{
  final ModeActivity activity;
  final ModeAction modeItem;

  public ModeActionClickListener(ModeActivity activity, ModeAction modeItem)
  {
    this.activity = activity;
    this.modeItem = modeItem;
  }
  
  @Override public void onClick(View v)
  {
    modeItem.onSelected();
  }
}
