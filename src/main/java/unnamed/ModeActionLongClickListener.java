/*
 * Long-click handler that opens the activity's action dialog for the position of the pressed mode
 * action.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.mode.ModeActivity;

public class ModeActionLongClickListener implements View.OnLongClickListener
{
  final ModeActivity activity;
  final ModeAction modeItem;
  
  public ModeActionLongClickListener(ModeActivity activity, ModeAction modeItem)
  {
    this.activity = activity;
    this.modeItem = modeItem;
  }
   
  @Override public boolean onLongClick(View v)
  {
    activity.showActionDialog(modeItem.getPosition());
    // Returning true consumes the long press, so no ordinary click fires after it.
    return true;
  }
}
