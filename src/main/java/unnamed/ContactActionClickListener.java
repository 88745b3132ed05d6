/*
 * Click handler that builds a contact action from a localized label, a fixed icon name and the
 * fragment's mode, tag id and position. It then hands the action back through the fragment.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.SelectModeActionFragment;

public class ContactActionClickListener implements View.OnClickListener
{
  final SelectModeActionFragment fragment;
  final Resources resources;
  
  public ContactActionClickListener(SelectModeActionFragment fragment, Resources resources) { this.fragment = fragment; this.resources = resources; }

  @Override public void onClick(View v)
  {
    // Unlike BaseAction, ContactAction takes no ActionType and receives tagUid before position.
    ContactAction action = new ContactAction(resources.getString(R.string.intent_contact_label),
      "ic_action_update_dark", fragment.mode, fragment.tagUid, fragment.position);
    SelectModeActionFragment.deliverAction(fragment, action);
  }
}
