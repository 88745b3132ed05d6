/*
 * Tests the app-choice preferences by installing fake packages into Robolectric's package manager
 * and opening AppPreferenceActivity on a given preferences XML. install registers each package's
 * label and icon, and gives it a launcher activity only when asked. open then builds the activity
 * and returns its preference fragment. The navigator test checks which apps are listed and in what
 * order, which icon each dialog row shows, and what a pick stores. The music test checks the
 * summary shown for a stored package that is installed and for one that is not.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.preferences.AppPreferenceActivity;
import com.belrovel.cellularline.nfcgenius.activities.preferences.ApplicationListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The app-choice preferences opened from the mode screens' settings dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/** Installs a package; a launchable one gets a launcher activity. */
	private static Drawable install(String pkg, String label, boolean launchable) {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		// A fresh drawable on every call, so the row checks can use assertSame to tell whose icon
		// a row shows; its color only follows the label's length.
		Drawable icon = new ColorDrawable(label.length());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// The choice list shows this label, and the asserted order is by this label.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.icon = 0x7f990001;
		pm.installPackage(info);
		// Registers the icon under the same resource id set on the application info, so loading
		// this app's icon returns exactly this drawable.
		pm.addDrawableResolution(pkg, 0x7f990001, icon);
		// Only launchable packages get a MAIN/LAUNCHER activity; the navigator test relies on Beta
		// Service having none and so being left out.
		if (launchable) {
			ComponentName component = new ComponentName(pkg, pkg + ".Main");
			pm.addActivityIfNotPresent(component);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(component, filter);
		}
		return icon;
	}

	/**
	 * Idling the main looper after setup lets pending fragment work finish, so the lookup by
	 * R.id.preference_fragment finds the attached fragment.
	 */
	private static PreferenceFragment open(int prefsResId) {
		Intent intent = AppPreferenceActivity.createIntent(RuntimeEnvironment.getApplication(), prefsResId);
		AppPreferenceActivity activity = Robolectric.buildActivity(AppPreferenceActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.preference_fragment);
	}

	@Test
	public void navigatorChoiceListsLaunchableAppsByLabelAndStoresThePackage() {
		Drawable zeta = install("com.example.zeta", "Zeta Maps", true);
		install("com.example.beta", "Beta Service", false);
		Drawable alpha = install("com.example.alpha", "Alpha Nav", true);
		PreferenceFragment screen = open(R.xml.preference_navigator);
		ApplicationListPreference preference = (ApplicationListPreference) screen.findPreference("appNavigator");
		String self = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		// Sorted by label: Alpha Nav, then this app's own name, then Zeta Maps; Beta Service is
		// absent because it has no launcher activity.
		CharSequence[] labels = {"Alpha Nav", self, "Zeta Maps"};
		assertArrayEquals(labels, preference.getEntries());
		// Values line up with the entries by index, so each label maps to its package.
		assertArrayEquals(new CharSequence[] {"com.example.alpha", RuntimeEnvironment.getApplication().getPackageName(),
				"com.example.zeta"}, preference.getEntryValues());

		ListView screenList = screen.getView().findViewById(android.R.id.list);
		// Position 0 of the screen's list is the first preference, and clicking it opens the
		// choice dialog.
		screenList.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView rows = dialog.getListView();
		// Row 2 is the last entry, Zeta Maps; its row must show both the label and the very
		// drawable installed for that package.
		View last = rows.getAdapter().getView(2, null, rows);
		assertEquals("Zeta Maps", ((TextView) last.findViewById(R.id.preference_applications_list_row_applabel)).getText().toString());
		assertSame(zeta, ((ImageView) last.findViewById(R.id.preference_applications_list_row_icon)).getDrawable());
		View first = rows.getAdapter().getView(0, null, rows);
		assertSame(alpha, ((ImageView) first.findViewById(R.id.preference_applications_list_row_icon)).getDrawable());

		// Picking row 2 stores its entry value under the preference key and turns the summary into
		// that row's label.
		rows.performItemClick(last, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("com.example.zeta", App.getInstance().getDefaultPreferences().getString("appNavigator", null));
		assertEquals("Zeta Maps", preference.getSummary().toString());
	}

	@Test
	public void musicChoiceShowsTheStoredPlayerAndNothingForAnUnknownOne() {
		install("com.example.player", "Player", true);
		App.getInstance().getDefaultPreferences().edit().putString("appMusicPlayer", "com.example.player").commit();
		// Each open builds a new activity, so the summary here is worked out from the stored
		// value: an installed package shows its label.
		assertEquals("Player", open(R.xml.preference_music).findPreference("appMusicPlayer").getSummary().toString());

		// A stored package with no installed app gives an empty summary rather than the package
		// name.
		App.getInstance().getDefaultPreferences().edit().putString("appMusicPlayer", "com.example.gone").commit();
		assertEquals("", open(R.xml.preference_music).findPreference("appMusicPlayer").getSummary().toString());
	}
}
