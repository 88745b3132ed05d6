/*
 * Dialog that lists every app with a launcher entry, sorted by display name, for the user to pick
 * one for a slot. The mode, slot position, tag id and listener travel in the arguments Bundle and
 * are read back in onCreate. The listener is stored as a Serializable. Picks go to
 * ApplicationPickClickListener, which gets this fragment and can read its fields.
 */
package com.belrovel.cellularline.nfcgenius.activities.mode;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Collections;
import java.util.List;

import unnamed.ActionMode;
import unnamed.ApplicationPickClickListener;
import unnamed.ApplicationSelectListener;
import unnamed.AppListAdapter;

public class SelectApplicationFragment extends DialogFragment {
	/**
	 * Set in onCreateView; null until the view has been created.
	 */
	public PackageManager packageManager;
	int position;
	String tagUid;
	ActionMode mode;
	public ApplicationSelectListener listener = null;

	View rootView;

	public SelectApplicationFragment() {
		// Dialog without a title bar; the theme stays the default because 0 is passed.
		setStyle(STYLE_NO_TITLE, 0);
	}

	public static SelectApplicationFragment newInstance(ActionMode mode, int actionPosition, String tagUid, ApplicationSelectListener listener) {
		SelectApplicationFragment f = new SelectApplicationFragment();
		Bundle args = new Bundle();
		args.putSerializable("mode", mode);
		args.putSerializable("listener", listener);
		args.putInt("position", actionPosition);
		args.putString("tagUid", tagUid);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fields are restored from the arguments before the base onCreate runs.
		Bundle args = getArguments();
		mode = (ActionMode) args.getSerializable("mode");
		position = args.getInt("position");
		tagUid = args.getString("tagUid");
		listener = (ApplicationSelectListener) args.getSerializable("listener");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_application, null);
		packageManager = getActivity().getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		// MAIN plus LAUNCHER matches the activities shown in the launcher, so one app can appear
		// once per launcher activity.
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
		// Sorts the returned list in place by each entry's label, as loaded through the package
		// manager.
		Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(packageManager));

		AppListAdapter adapter = new AppListAdapter(this, pkgAppsList);

		ListView lvApps = (ListView) rootView.findViewById(R.id.app_lv);
		lvApps.setOnItemClickListener(new ApplicationPickClickListener(this));
		lvApps.setAdapter(adapter);
		return rootView;
	}
}
