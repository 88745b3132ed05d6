/*
 * Click handler that builds a find-car action and returns it through the picker fragment.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.SelectModeActionFragment;

public class FindCarActionClickListener implements View.OnClickListener
{
  final SelectModeActionFragment fragment;
  final Resources resources;
  
  public FindCarActionClickListener(SelectModeActionFragment fragment, Resources resources) { this.fragment = fragment; this.resources = resources; }

  @Override public void onClick(View v)
  {
    // ActionType.FindCar sets the kind, and ic_carmode_findcar names the icon. The label is looked
    // up in resources so it follows the device language.
    BaseAction action = new BaseAction(resources.getString(R.string.intent_findCar_label),
      "ic_carmode_findcar", ActionType.FindCar, fragment.mode, fragment.tagUid, fragment.position);
    SelectModeActionFragment.deliverAction(fragment, action);
  }
}
