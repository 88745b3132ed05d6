/*
 * Hands the tag that started this screen to the default profiles, lets the user pick one, and
 * passes on to the task editor. createIntent packs the tag, which getTag later reads back.
 * onCreate shows the default profiles and gives the click listener this activity and the same list
 * object the adapter shows. onProfileSelected then writes the tag id into the picked profile
 * before it is saved. Up and a finished selection both end this screen, so it never stays on the
 * back stack behind the next one.
 */
package com.belrovel.cellularline.nfcgenius.activities.actionprofiles;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.util.List;

import unnamed.ActionDao;
import unnamed.ActionProfile;
import unnamed.ListAdapters;
import unnamed.NfcUtils;
import unnamed.ProfileItemClickListener;
import unnamed.ProfileListAdapter;

/**
 * Lists the profiles a tag without a stored action can take. Picking one stores it for the tag
 * and opens the editor of its tasks.
 */
public class ActionProfilesActivity extends BaseActivity {

	/**
	 * The "tag" key must match the one getTag reads, because onProfileSelected needs the tag to
	 * key the saved profile.
	 */
	public static final Intent createIntent(Context context, Tag tag, NdefMessage[] ndefMessages) {
		Intent intent = new Intent(context, ActionProfilesActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("ndefMessages", ndefMessages);
		return intent;
	}

	/**
	 * Without the extra this returns null, and onProfileSelected then throws on tag.getId().
	 */
	private Tag getTag() {
		return getIntent().getParcelableExtra("tag");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enableNfcForegroundDispatch();

		setDisplayHomeAsUp(true);

		setContentView(R.layout.action_profiles);

		// One new instance per profile type, each with its type's default tasks.
		List<ActionProfile> profiles = ActionDao.getDefaultProfiles();
		ListView profilesList = (ListView) findViewById(R.id.action_profiles_list);
		ListAdapters.createAdapter(profilesList, R.layout.action_profiles_list_row,
				profiles, new ProfileListAdapter(), true);
		// The listener gets the same list the adapter shows, so a clicked position finds the same
		// ActionProfile instance that its row displays.
		profilesList.setOnItemClickListener(new ProfileItemClickListener(this, profiles));
	}

	@Override
	protected boolean onHomeUp() {
		// Up opens MainActivity and finishes this screen. Returning true marks the event as
		// handled.
		startActivity(new Intent(this, MainActivity.class));
		finish();
		return true;
	}

	/**
	 * Stores the chosen profile for this screen's tag, replacing any action stored for it, then
	 * hands over to the editor. Only a custom profile asks for a name there; the others are titled
	 * after their type.
	 */
	public void onProfileSelected(ActionProfile profile) {
		Tag tag = getTag();
		// The profile is keyed by the tag's id bytes written as hex, so saveProfile ties it to
		// this physical tag.
		profile.setTagUid(NfcUtils.toHex(tag.getId()));
		ActionDao.saveProfile(profile);

		// Calling equals on the literal keeps this null-safe: a profile with no type gets editName
		// false.
		boolean editName = "custom".equals(profile.getProfile());
		startActivity(ActionEditActivity.newIntent(this, tag, editName));
		// Finishing here means Back from the editor does not come back to the profile list.
		finish();
	}
}
