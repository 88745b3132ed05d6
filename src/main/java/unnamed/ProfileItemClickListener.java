/*
 * Item click listener for the profile list: it takes the ActionProfile at the clicked position
 * from the list given at construction and hands it to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;

import java.util.List;

public class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	final ActionProfilesActivity activity;
	final List profiles;
	
	public ProfileItemClickListener(ActionProfilesActivity activity, List profiles) {
		super();
		this.activity = activity;
		this.profiles = profiles;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the stored list, not the adapter, so that list must be in the same
		// order as the rows shown.
		ActionProfile profile = (ActionProfile)profiles.get(position);
	
		activity.onProfileSelected(profile);
	}
}
