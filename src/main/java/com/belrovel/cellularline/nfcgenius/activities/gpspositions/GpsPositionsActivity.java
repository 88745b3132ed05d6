/*
 * Lists saved GPS positions and lets the user delete several at once through a multi-choice
 * selection action. refreshPositions reloads the list from GpsPositionStore, swaps between the
 * list and an empty message, and attaches a click listener. It runs on each resume and is public
 * for outside callers. navigateTo opens walking navigation to a chosen position, and Up returns to
 * MainActivity.
 */
package com.belrovel.cellularline.nfcgenius.activities.gpspositions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GeoPoint;
import unnamed.GpsPosition;
import unnamed.GpsPositionItemClickListener;
import unnamed.GpsPositionListAdapter;
import unnamed.GpsPositionStore;
import unnamed.GpsPositionsListAction;
import unnamed.IntentHelper;
import unnamed.ListAdapters;
import unnamed.ListSelectionMode;

public class GpsPositionsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enableNfcForegroundDispatch();

		setDisplayHomeAsUp(true);

		setContentView(R.layout.gps_positions);

		ListView gpsPositionsList = (ListView) findViewById(R.id.gps_positions_list);
		enableMultiChoice(gpsPositionsList, R.menu.gps_positions_selection,
				createSelectionActions());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on each resume shows changes made while this screen was in the background.
		refreshPositions();
	}

	/**
	 * A single selection action, delete, identified by its menu string name.
	 */
	private List<? extends ListSelectionMode<GpsPosition>> createSelectionActions() {
		List<ListSelectionMode<GpsPosition>> result = new ArrayList<ListSelectionMode<GpsPosition>>();
		result.add(new GpsPositionsListAction(this,
				"menu_gps_positions_selection_delete"));

		return result;
	}

	public void refreshPositions() {
		ListView gpsPositionsList = (ListView) findViewById(R.id.gps_positions_list);
		TextView gpsPositionsListEmpty = (TextView) findViewById(R.id.gps_positions_list_empty_message);

		List<GpsPosition> positions = GpsPositionStore.loadAllPositions();
		// When the list is empty the adapter is not replaced; only visibility changes.
		if (positions.isEmpty()) {
			gpsPositionsListEmpty.setVisibility(View.VISIBLE);
			gpsPositionsList.setVisibility(View.GONE);
		} else {
			gpsPositionsListEmpty.setVisibility(View.GONE);
			gpsPositionsList.setVisibility(View.VISIBLE);

			ListAdapters.createAdapter(gpsPositionsList,
					R.layout.gps_positions_list_row, positions,
					new GpsPositionListAdapter(), true);
		}

		// The listener gets the same list instance as the adapter, so a clicked row maps to its
		// position. The listener is set even when that list is empty.
		gpsPositionsList.setOnItemClickListener(new GpsPositionItemClickListener(this, positions));
	}

	@Override
	protected boolean onHomeUp() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
		return true;
	}

	public void navigateTo(GpsPosition position) {
		// Builds a navigation intent to the position's coordinates using walking travel.
		startActivity(IntentHelper.navigationIntent(new GeoPoint(position.getLatitude(), position.getLongitude()), IntentHelper.TRAVEL_WALKING));
	}
}
