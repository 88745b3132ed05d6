/*
 * Dialog offering a grid of icons for an app action. The layout's icon views are found by tags
 * ico_app_1 to ico_app_60 and each gets an IconSelectClickListener holding this fragment and that
 * view. The hosting activity becomes the listener only if it implements ModeSelectListener.
 */
package com.belrovel.cellularline.nfcgenius.activities.mode;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrovel.cellularline.nfcgenius.R;

import unnamed.AppAction;
import unnamed.IconSelectClickListener;
import unnamed.ModeSelectListener;

public class SelectIconFragment extends DialogFragment {
	public ModeSelectListener listener;
	public AppAction action;

	View rootView;
	int iconsPerRow = 4;

	public SelectIconFragment() {
		setStyle(STYLE_NO_TITLE, 0);
	}

	public static SelectIconFragment newInstance(AppAction action) {
		SelectIconFragment f = new SelectIconFragment();
		// The action is set directly on the instance rather than passed through the arguments
		// Bundle.
		f.action = action;
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// With any other host the listener stays null.
		if (activity instanceof ModeSelectListener)
			listener = (ModeSelectListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_icon, null);

		addIconViews();

		return rootView;
	}

	private void addIconViews() {
		// Checks tags ico_app_1 to ico_app_60; a tag missing from the layout is skipped, so the
		// layout may hold fewer icons.
		for (int i = 1; i <= 60; i++) {
			View view = rootView.findViewWithTag("ico_app_" + i);
			if (view != null)
				bindIconClick(view);
		}
	}

	private void bindIconClick(View view) {
		view.setOnClickListener(new IconSelectClickListener(this, view));
	}
}
