/*
 * Robolectric tests of application start-up and NFC dispatch. The application built from the
 * manifest must be App's instance, with an HTTP client, six typefaces and an empty positions
 * database. The home screen's visibility depends on whether a position is stored. The records the
 * app writes to a stubbed tag must route to exactly one activity.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import com.belrovel.android.baseapp.BaseApplication;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import nfc.NfcTagStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GpsPositionStore;
import unnamed.NfcTagChecker;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {nfc.ShadowBasicTagTechnology.class, nfc.ShadowNdef.class, nfc.ShadowNdefFormatable.class})
public class AppStartTest {

	@Test
	public void applicationInitialisesClientFontsAndDatabase() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		assertSame(app, App.getInstance());
		// The client is a private field of BaseApplication, so it is read by reflection.
		Field client = BaseApplication.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		assertNotNull(client.get(app));
		// Each index from 0 to 5 must give a typeface.
		for (int i = 0; i < 6; i++) {
			assertNotNull("typeface " + i, app.getTypeface(i));
		}
		// Each test starts with an empty database, so there is no latest position.
		assertNull(GpsPositionStore.findLatest());
	}

	@Test
	public void homeShowsInstructionsUntilAPositionIsSaved() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_readTag_textView).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_msg1_textView).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.main_findCar_button).getVisibility());

		Location location = new Location("gps");
		location.setLatitude(45.46);
		location.setLongitude(9.19);
		GpsPositionStore.saveLocation(location);
		// A screen built after the save reads the stored position and swaps the instructions for
		// the find-car button.
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.main_readTag_textView).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.main_msg2_textView).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_findCar_button).getVisibility());
	}

	@Test
	public void theRecordsWrittenToATagAreDispatchedToTheExecutor() {
		Tag tag = NfcTagStub.create(new byte[] {4, 1, 2, 3, 4, 5, 6}, true, true, null);
		NfcTagChecker.writeAppRecords(tag);
		// The system dispatches an NDEF tag by its first record, as that record's URI.
		Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, NfcTagStub.content(tag).getRecords()[0].toUri());
		List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		// Exactly one handler must answer, and it must be the manifest's executor activity.
		assertEquals(1, handlers.size());
		assertEquals("com.belrovel.cellularline.nfcgenius.activities.executor.ExecutorActivity", handlers.get(0).activityInfo.name);
	}
}
