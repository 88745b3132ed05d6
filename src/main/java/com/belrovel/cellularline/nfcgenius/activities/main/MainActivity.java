/*
 * Home screen that reacts to NFC tags read while it is in front and offers a find-car shortcut
 * once a GPS position has been stored. onCreate enables NFC handling and binds the find-car
 * button. onResume swaps between the introductory messages and that button according to whether
 * GpsPositionStore holds a latest position. A scanned tag is routed by its checked type to the
 * profile chooser, the action editor, tag initialisation or an error toast. Static bridges let
 * other classes reach the private URL and store-page helpers.
 */
package com.belrovel.cellularline.nfcgenius.activities.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;
import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;
import com.belrovel.cellularline.nfcgenius.activities.gpspositions.GpsPositionsActivity;
import com.belrovel.cellularline.nfcgenius.activities.taginit.TagInitActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionDao;
import unnamed.CarModeLauncher;
import unnamed.GeoPoint;
import unnamed.GpsPosition;
import unnamed.GpsPositionStore;
import unnamed.IntentHelper;
import unnamed.MainFindCarClickListener;
import unnamed.AppEntriesPreloadThread;
import unnamed.MainContactLinkAction;
import unnamed.MainVoteAction;
import unnamed.MainHelpLinkAction;
import unnamed.MainGpsPositionsAction;
import unnamed.MainNewsAction;
import unnamed.MainSiteLinkAction;
import unnamed.NetworkUtils;
import unnamed.NfcTagChecker;
import unnamed.ViewUtils;

public class MainActivity extends BaseActivity {

	/**
	 * Static bridge so a caller holding a MainActivity can reach the private openMarketPage.
	 */
	public static void launchMarketPage (MainActivity activity) {
		activity.openMarketPage();
	}

	/**
	 * Static bridge to the private viewUrl; an ActivityNotFoundException from an unhandled URI
	 * reaches the caller, since viewUrl catches nothing.
	 */
	public static void openUri (MainActivity activity, String urlToLoad) {
		activity.viewUrl(urlToLoad);
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pretend there is no hardware menu key so the overflow menu is always shown.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Any failure of the reflective write, such as the field being absent or inaccessible,
			// is swallowed below, so startup goes on with the default menu behaviour.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		// Switches on the base activity's NFC dispatch, whose tags this class handles in onNfcTag.
		enableNfcForegroundDispatch();
		setNfcEnabled(true);
		setContentView(R.layout.main);
		((Button) findViewById(R.id.main_findCar_button)).setOnClickListener(new MainFindCarClickListener(MainActivity.this));
	}

	@Override
	protected void onLaunch () {
		super.onLaunch();
		// Car mode is started only with a network connection, while the preload thread starts
		// either way.
		if(NetworkUtils.isNetworkConnected(this)){
			CarModeLauncher.launch(MainActivity.this);
		}
		new AppEntriesPreloadThread(MainActivity.this).start();
	}

	@Override
	protected void onResume () {
		super.onResume();
		// Refreshed on every resume, so coming back from another screen picks up a position stored
		// in the meantime.
		updateTagViews();
	}

	@Override
	protected int getOptionsMenuResId () {
		return R.menu.main;
	}

	@Override
	protected List<ActionItem> getOptionItems () {
		// A new list is built on each call; each action gets this activity and its own string key.
		List<ActionItem> actions = new ArrayList<ActionItem>();
		actions.add(new MainGpsPositionsAction(this, "menu_main_gps_locations"));
		actions.add(new MainSiteLinkAction(this, "menu_main_site"));
		actions.add(new MainContactLinkAction(this, "menu_main_contact"));
		actions.add(new MainVoteAction(this, "menu_main_vote"));
		actions.add(new MainNewsAction(this, "menu_main_news"));
		actions.add(new MainHelpLinkAction(this, "menu_main_help"));
		return actions;
	}

	private void viewUrl (String urlToLoad) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad)));
	}

	private void openMarketPage () {
		String packageName = getPackageName();
		try {
			// Tries the store app first. If no activity handles that scheme,
			// ActivityNotFoundException falls back to the store's web page for the same package
			// name.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	private void updateTagViews () {
		// Both branches set all eight views, so the screen state depends only on the stored
		// position. No position means the introductory texts and images are shown and the find-car
		// button is gone; any position means the reverse.
		if(GpsPositionStore.findLatest() == null){
			findViewById(R.id.main_readTag_textView).setVisibility(View.VISIBLE);
			findViewById(R.id.image_msg_1).setVisibility(View.VISIBLE);
			findViewById(R.id.main_msg1_textView_title).setVisibility(View.VISIBLE);
			findViewById(R.id.main_msg1_textView).setVisibility(View.VISIBLE);
			findViewById(R.id.image_msg_2).setVisibility(View.VISIBLE);
			findViewById(R.id.main_msg2_textView_title).setVisibility(View.VISIBLE);
			findViewById(R.id.main_msg2_textView).setVisibility(View.VISIBLE);
			findViewById(R.id.main_findCar_button).setVisibility(View.GONE);
		}else{
			findViewById(R.id.main_readTag_textView).setVisibility(View.GONE);
			findViewById(R.id.image_msg_1).setVisibility(View.GONE);
			findViewById(R.id.main_msg1_textView_title).setVisibility(View.GONE);
			findViewById(R.id.main_msg1_textView).setVisibility(View.GONE);
			findViewById(R.id.image_msg_2).setVisibility(View.GONE);
			findViewById(R.id.main_msg2_textView_title).setVisibility(View.GONE);
			findViewById(R.id.main_msg2_textView).setVisibility(View.GONE);
			findViewById(R.id.main_findCar_button).setVisibility(View.VISIBLE);
		}
	}

	public void findCar() {
		// Expects a stored position. The find-car button is only visible when findLatest returned
		// one at the last resume.
		GpsPosition pos = GpsPositionStore.findLatest();
		startActivity(IntentHelper.navigationIntent(new GeoPoint(pos.getLatitude().doubleValue(), pos.getLongitude().doubleValue()), IntentHelper.TRAVEL_WALKING));
		// The find-car start is recorded only after the walking-navigation activity has been
		// started.
		GpsPositionStore.markFindCarStarted();
	}
	
	public void openGpsPositions() {
		this.startActivity(new Intent(this, GpsPositionsActivity.class));
	}

	@Override
	protected void onNfcTag (Tag tag, NdefMessage[] ndefMessages) {
		// Type 1 with no stored action for this tag opens the profile chooser; otherwise it opens
		// the editor for the existing action. Type 0 opens tag initialisation only when the app
		// metadata flag initTagEnabled is true. Any other type, or type 0 with the flag off, just
		// shows the invalid-tag toast.
		int tagType = NfcTagChecker.checkTagType(tag, ndefMessages);
		if (tagType == 1) {
			if (ActionDao.findByTag(tag) == null) {
				startActivity(ActionProfilesActivity.createIntent(this, tag, ndefMessages));
			} else {
				startActivity(ActionEditActivity.newIntent(this, tag, false));
			}
		} else if (tagType == 0 && App.getInstance().getMetaData().getBoolean("initTagEnabled")) {
			startActivity(TagInitActivity.createIntent(this));
		} else {
			ViewUtils.showShortToast(R.string.message_tagNotValid);
		}
	}
}
