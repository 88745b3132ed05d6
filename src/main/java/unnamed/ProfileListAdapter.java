/*
 * Row binder for action profiles; each row's image and title values come from the profile's key
 * through resource naming.
 */
package unnamed;

import com.belrovel.cellularline.nfcgenius.App;

import java.util.HashMap;
import java.util.Map;

public class ProfileListAdapter extends DefaultViewBinder<ActionProfile> {
	public ProfileListAdapter() {
		super("action_profiles_list_row_");
	}

	@Override
	protected Map<String, Object> getValues(ActionProfile tag) {
		Map<String, Object> rowData = new HashMap<String, Object>();
		
		String profile = tag.getProfile();
		// For example, the profile "work" gives the image name "ic_profile_work" and the title
		// resource "profile_work_title".
		rowData.put("image", "ic_profile_" + profile);
		rowData.put("title", ResourceHelper.getStringByName(App.getInstance(), "profile_" + profile + "_title"));
		
		return rowData;
	}
}
