/*
 * Dialog button listener that reads the typed title, uses the custom-profile default when it is
 * blank, shows the title in the view, stores it on the activity's profile and saves that profile
 * before dismissing the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

public class ProfileTitleSaveListener implements DialogInterface.OnClickListener {
	final ActionEditActivity activity;
	final EditText titleField; 
	
	public ProfileTitleSaveListener(ActionEditActivity activity, EditText titleField) {
		super();
		this.activity = activity;
		this.titleField = titleField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String title = titleField.getText().toString();
		if (StringUtils.isBlank(title)) {
			title = activity.getResources().getString(R.string.profile_custom_title);
		}
		
		// Updates UI
		StyledText styledTitle = new StyledText(title);
		// The title view is updated before the save, so it shows the new title even if saving
		// fails.
		ViewUtils.bindValue(activity.findViewById(R.id.tagViewTitle), styledTitle);

		// Updates tag
		ActionProfile tag = ActionEditActivity.getTagInfo(activity);
		tag.setTitle(title);
		
		// The profile is fetched again for the save, so the new title persists only if getTagInfo
		// returns the same object that was just updated.
		ActionDao.saveProfile(ActionEditActivity.getTagInfo(activity));
		
		dialog.dismiss();
	}
}
