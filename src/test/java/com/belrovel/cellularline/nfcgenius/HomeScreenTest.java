/*
 * Robolectric tests for the home screen: the find-car button, a key bound to a menu item, and each
 * options menu item with the page it opens. The helpers store back-dated positions, which
 * GpsPositionsTest also uses. They also register stub viewer apps, so that intents resolve while
 * unresolved starts fail.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.PopupMenu;

import com.belrovel.cellularline.nfcgenius.activities.gpspositions.GpsPositionsActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.DatabaseHelper;
import unnamed.GpsPositionStore;

/** Home screen: find car and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Saves a position through the store, then dates it ageMillis back. */
	static void savePosition(double lat, double lon, long ageMillis) {
		Location location = new Location("gps");
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The store stamps the row with the current time, and the update below moves that stamp
		// back.
		GpsPositionStore.saveLocation(location);
		SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("saveTimestamp", System.currentTimeMillis() - ageMillis);
		// The highest id is the row just inserted, so only that row is back-dated; for example, an
		// ageMillis of DAY makes it exactly 24 hours old.
		db.update("gpspositions", values, "id = (SELECT MAX(id) FROM gpspositions)", null);
		db.close();
	}

	/** Makes an app answer ACTION_VIEW for the given URI scheme, and checks that every started activity resolves. */
	private static void installViewer(String pkg, String scheme) {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".ViewActivity");
		pm.addActivityIfNotPresent(component);
		// The activity gets an ACTION_VIEW filter for the scheme, with the default category that
		// implicit starts require.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		pm.addIntentFilterForActivity(component, filter);
	}

	private static void checkActivities() {
		// After this call, starting an intent that no activity answers throws, so a missing viewer
		// makes the test fail.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** An application that binds the G key to the positions item of the menu. */
	public static class KeyedApp extends App {
		@Override
		protected void registerFeatureGroups() {
			// Binds key G to the menu item named menu_main_gps_locations; this app is used only
			// through @Config(application = ...).
			addFeatureGroup(KeyEvent.KEYCODE_G, "menu_main_gps_locations");
		}
	}

	@Test
	@Config(application = KeyedApp.class)
	public void aKeyBoundToAMenuItemRunsIt() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains whatever the screen started during setup, so the next read sees only what the key
		// started.
		shadowOf(home).getNextStartedActivity();
		// onKeyDown returns true when the bound item handled the key.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_G, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_G)));
		assertEquals(GpsPositionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findCarWalksToTheNewestPositionAndMarksItStarted() {
		savePosition(45.4642, 9.19, 0);
		// The day-old position is saved second but is not the newest, so the button must choose by
		// save time.
		savePosition(41.9, 12.5, DAY);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();

		home.findViewById(R.id.main_findCar_button).performClick();

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("google.navigation:ll=45.4642,9.19&mode=w", started.getDataString());
		// Pressing the button also stores started=true in the findCar preferences.
		assertTrue(home.getSharedPreferences("findCar", Context.MODE_PRIVATE).getBoolean("started", false));
	}

	@Test
	public void everyHomeMenuItemIsShownAndOpensItsPage() {
		// Viewers for the http and market schemes let every menu URI resolve while checkActivities
		// is on.
		installViewer("com.example.browser", "http");
		installViewer("com.example.market", "market");
		checkActivities();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A PopupMenu supplies an empty Menu, which the activity's own create and prepare
		// callbacks fill.
		Menu menu = new PopupMenu(home, home.findViewById(R.id.main_findCar_button)).getMenu();
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);

		// Ordered map from item id to the URI the item opens, where null stands for the positions
		// screen. The size check makes sure the menu holds no other items.
		Map<Integer, String> expected = new LinkedHashMap<Integer, String>();
		expected.put(R.id.menu_main_gps_locations, null);
		expected.put(R.id.menu_main_site, "http://portal.example/situations");
		expected.put(R.id.menu_main_contact, "http://www.company.example/it/azienda_it/contatti_it.html");
		expected.put(R.id.menu_main_vote, "market://details?id=" + home.getPackageName());
		expected.put(R.id.menu_main_news, "http://portal.example/news");
		expected.put(R.id.menu_main_help, "http://portal.example/help");
		assertEquals(expected.size(), menu.size());

		ShadowActivity shadow = shadowOf(home);
		shadow.getNextStartedActivity();
		for (Map.Entry<Integer, String> entry : expected.entrySet()) {
			assertTrue("visible " + entry.getKey(), menu.findItem(entry.getKey()).isVisible());
			// Each click's intent is read straight after the click, so intents are matched to
			// items one by one.
			assertTrue(shadow.clickMenuItem(entry.getKey()));
			Intent started = shadow.getNextStartedActivity();
			if (entry.getValue() == null) {
				assertEquals(GpsPositionsActivity.class.getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(entry.getValue(), started.getDataString());
			}
		}
	}

	@Test
	public void voteFallsBackToTheWebPageWhenNoMarketAppAnswers() {
		// Only the http viewer is installed, so the market intent cannot resolve; the screen falls
		// back to the web store page with the same package id.
		installViewer("com.example.browser", "http");
		checkActivities();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();

		assertTrue(shadowOf(home).clickMenuItem(R.id.menu_main_vote));

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), started.getDataString());
	}
}
