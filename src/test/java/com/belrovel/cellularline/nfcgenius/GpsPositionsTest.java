/*
 * Robolectric tests for the saved-positions screen. Positions are stored through
 * HomeScreenTest.savePosition with back-dated timestamps, then the screen is opened fresh. The
 * tests check the list rows, item clicks, the multi-choice delete, Up navigation and the parcel
 * round trip. The date column is compared with SimpleDateFormat patterns built from the stored
 * timestamps, and the last test requires the list adapter and the application's formatter to agree
 * on calendar-day labels.
 */
package com.belrovel.cellularline.nfcgenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.activities.gpspositions.GpsPositionsActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GpsPosition;
import unnamed.GpsPositionListAdapter;
import unnamed.GpsPositionStore;

/** The saved GPS positions screen and its date labels. */
@RunWith(RobolectricTestRunner.class)
public class GpsPositionsTest {

	/**
	 * Gives the milliseconds between now and the same wall-clock time that many calendar days ago.
	 * One day is therefore 24 hours except across a daylight-saving change, and a negative count
	 * gives a negative span, meaning a time in the future.
	 */
	private static long daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return System.currentTimeMillis() - calendar.getTimeInMillis();
	}

	private static String yesterdayLabel() {
		// The label is followed by one space, because it prefixes the time of a position saved
		// yesterday.
		return App.getInstance().getString(R.string.yesterday_label) + " ";
	}

	private static GpsPositionsActivity openScreen() {
		return Robolectric.buildActivity(GpsPositionsActivity.class).setup().get();
	}

	private static String rowText(ListView list, int position, int viewId) {
		// Builds a fresh row view straight from the adapter, so the text is read without laying
		// out the list.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	private static String format(String pattern, GpsPosition position) {
		// Formats with the default locale and time zone.
		return new SimpleDateFormat(pattern).format(position.getSaveTimestamp());
	}

	@Test
	public void listsPositionsNewestFirstWithTheirDayLabels() {
		// The positions are saved out of order (three days, now, one day) yet listed newest first,
		// so the list sorts by save time, not by insertion.
		HomeScreenTest.savePosition(40.0, 10.0, daysAgo(3));
		HomeScreenTest.savePosition(45.4642, 9.19, 0);
		HomeScreenTest.savePosition(41.9, 12.5, daysAgo(1));
		GpsPositionsActivity screen = openScreen();
		ListView list = screen.findViewById(R.id.gps_positions_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.gps_positions_list_empty_message).getVisibility());
		assertEquals(3, list.getAdapter().getCount());

		// The store returns the same newest-first order as the rows, so index i gives the
		// timestamp of row i.
		List<GpsPosition> positions = GpsPositionStore.loadAllPositions();
		// Descriptions show eight significant digits per coordinate: for example, 9.19 becomes
		// 9.1900000 and 45.4642 becomes 45.464200.
		assertEquals("45.464200 - 9.1900000", rowText(list, 0, R.id.gps_positions_list_row_description));
		assertEquals("41.900000 - 12.500000", rowText(list, 1, R.id.gps_positions_list_row_description));
		assertEquals("40.000000 - 10.000000", rowText(list, 2, R.id.gps_positions_list_row_description));
		// Today's row shows only the time, yesterday's row shows the label and the time, and older
		// rows show the day and month name before the time.
		assertEquals(format("HH:mm", positions.get(0)), rowText(list, 0, R.id.gps_positions_list_row_date));
		assertEquals(yesterdayLabel() + format("HH:mm", positions.get(1)), rowText(list, 1, R.id.gps_positions_list_row_date));
		assertEquals(format("d MMMM HH:mm", positions.get(2)), rowText(list, 2, R.id.gps_positions_list_row_date));
	}

	@Test
	public void showsTheEmptyMessageWithoutPositions() {
		GpsPositionsActivity screen = openScreen();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gps_positions_list_empty_message).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.gps_positions_list).getVisibility());
	}

	@Test
	public void tappingARowWalksToThatPosition() {
		HomeScreenTest.savePosition(45.4642, 9.19, 0);
		HomeScreenTest.savePosition(41.9, 12.5, daysAgo(1));
		GpsPositionsActivity screen = openScreen();
		ListView list = screen.findViewById(R.id.gps_positions_list);

		// Row 1 is the day-old position; clicking it starts navigation to its coordinates.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("google.navigation:ll=41.9,12.5&mode=w", started.getDataString());
	}

	@Test
	public void deletingSelectedRowsRemovesThemFromDatabaseAndList() {
		HomeScreenTest.savePosition(45.4642, 9.19, 0);
		HomeScreenTest.savePosition(41.9, 12.5, daysAgo(1));
		GpsPositionsActivity screen = openScreen();
		ListView list = screen.findViewById(R.id.gps_positions_list);

		// Checking a row starts the list's multi-choice action mode, which is read by reflection
		// so that its delete item can be run.
		list.setItemChecked(0, true);
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertTrue(mode.getMenu().performIdentifierAction(R.id.menu_gps_positions_selection_delete, 0));
		// The deletion completes on the main looper, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();

		List<GpsPosition> left = GpsPositionStore.loadAllPositions();
		// Row 0, the newest, must be gone from both the store and the list.
		assertEquals(1, left.size());
		assertEquals(Double.valueOf(41.9), left.get(0).getLatitude());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("41.900000 - 12.500000", rowText(list, 0, R.id.gps_positions_list_row_description));
	}

	@Test
	public void aStoredPositionKeepsItsDescriptionThroughAParcel() {
		HomeScreenTest.savePosition(45.4642, 9.19, 0);
		GpsPosition stored = GpsPositionStore.findLatest();
		Parcel parcel = Parcel.obtain();
		stored.writeToParcel(parcel, 0);
		// Rewinds the parcel so reading starts where writing began.
		parcel.setDataPosition(0);
		GpsPosition copy = GpsPosition.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals(stored.getDescription(), copy.getDescription());
		assertEquals(stored.getSaveTimestamp(), copy.getSaveTimestamp());
	}

	@Test
	public void upReturnsHome() {
		GpsPositionsActivity screen = openScreen();
		// The Up flag must be set in the action bar's display options.
		assertNotEquals(0, screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		// Clicking Up starts the home screen and finishes this one.
		assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));

		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dayLabelsFollowCalendarDaysBothInTheListAndInTheApplication() {
		App app = App.getInstance();
		// Both formatters take 3 as their second argument and must give the same labels.
		List<Function<Date, String>> formatters = List.of(
				date -> GpsPositionListAdapter.formatDateTime(date, 3), date -> app.formatDate(date, 3));
		Date now = new Date();
		Date yesterday = new Date(now.getTime() - daysAgo(1));
		// daysAgo(-1) is negative, so this date lies one day ahead, and it must not get the
		// yesterday label.
		Date tomorrow = new Date(now.getTime() - daysAgo(-1));
		Date older = new Date(now.getTime() - daysAgo(2));
		for (Function<Date, String> formatter : formatters) {
			assertEquals(new SimpleDateFormat("HH:mm").format(now), formatter.apply(now));
			assertEquals(yesterdayLabel() + new SimpleDateFormat("HH:mm").format(yesterday), formatter.apply(yesterday));
			assertTrue(formatter.apply(tomorrow), !formatter.apply(tomorrow).startsWith(yesterdayLabel()));
			// Two days back falls into the day-and-month form; only that prefix is checked.
			assertTrue(formatter.apply(older), formatter.apply(older).startsWith(new SimpleDateFormat("d MMMM").format(older)));
		}
	}
}
