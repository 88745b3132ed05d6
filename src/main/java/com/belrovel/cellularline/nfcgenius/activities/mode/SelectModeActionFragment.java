/*
 * Dialog for choosing what an action slot should do. Each option view gets its own click listener
 * holding this fragment. The listener builds the new action and hands it to deliverAction, which
 * passes it to the host's onModeSelected and closes the dialog. Mode, slot position and tag id
 * come in through the arguments Bundle, and the host becomes the listener only if it implements
 * ModeSelectListener, as ModeActivity does.
 */
package com.belrovel.cellularline.nfcgenius.activities.mode;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.R;

import unnamed.ModeAction;
import unnamed.ActionMode;
import unnamed.AppSelectClickListener;
import unnamed.ContactActionClickListener;
import unnamed.ContactsActionClickListener;
import unnamed.FindCarActionClickListener;
import unnamed.ModeSelectListener;
import unnamed.NavigatorActionClickListener;
import unnamed.PlayerActionClickListener;

public class SelectModeActionFragment extends DialogFragment {
	ModeSelectListener listener;
	public ActionMode mode;

	public int position;
	public String tagUid;
	View rootView;

	/**
	 * Static bridge so the click listeners can reach the private notifyListener.
	 */
	public static void deliverAction(SelectModeActionFragment fragment, ModeAction action) {
		fragment.notifyListener(action);
	}

	public SelectModeActionFragment() {
		setStyle(STYLE_NO_TITLE, 0);
	}

	public static SelectModeActionFragment newInstance(ActionMode mode, int actionPosition, String tagUid) {
		SelectModeActionFragment f = new SelectModeActionFragment();
		Bundle args = new Bundle();
		args.putSerializable("mode", mode);
		args.putInt("position", actionPosition);
		args.putString("tagUid", tagUid);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ModeSelectListener)
			listener = (ModeSelectListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before the base onCreate, so the public fields are set for the
		// listeners created in onCreateView.
		Bundle args = getArguments();
		mode = (ActionMode) args.getSerializable("mode");
		position = args.getInt("position");
		tagUid = args.getString("tagUid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Resources resources = getResources();
		rootView = inflater.inflate(R.layout.select_new_modeaction, null);
		rootView.findViewById(R.id.select_action_navigator).setOnClickListener(new NavigatorActionClickListener(this, resources));
		rootView.findViewById(R.id.select_action_contacts).setOnClickListener(new ContactsActionClickListener(this, resources));
		rootView.findViewById(R.id.select_action_findcar).setOnClickListener(new FindCarActionClickListener(this, resources));
		rootView.findViewById(R.id.select_action_single_contact).setOnClickListener(new ContactActionClickListener(this, resources));
		rootView.findViewById(R.id.select_action_music_player).setOnClickListener(new PlayerActionClickListener(this, resources));
		// The host must be a BaseActivity, or this cast throws a ClassCastException; the app
		// listener gets the host instead of resources.
		BaseActivity activity = (BaseActivity) getActivity();
		rootView.findViewById(R.id.select_action_app).setOnClickListener(new AppSelectClickListener(this, activity));
		return rootView;
	}

	private void notifyListener(ModeAction action) {
		// With no listener attached the chosen action is dropped, yet the dialog is still
		// dismissed.
		if (listener != null) {
			listener.onModeSelected(action);
		}
		dismiss();
	}
}
