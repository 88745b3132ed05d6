package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.view.View;

import com.belrovel.android.baseapp.BaseApplication;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GpsPositionStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationInitialisesClientFontsAndDatabase() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		assertSame(app, App.initComponent());
		Field client = BaseApplication.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		assertNotNull(client.get(app));
		for (int i = 0; i < 6; i++) {
			assertNotNull("typeface " + i, app.getTypeface(i));
		}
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
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.main_readTag_textView).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.main_msg2_textView).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_findCar_button).getVisibility());
	}
}
