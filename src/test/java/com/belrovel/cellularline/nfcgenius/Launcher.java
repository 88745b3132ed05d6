/*
 * Robolectric entry point that starts the manifest's launcher activity and dumps its visible text.
 * start resolves the launch intent for the app package, builds that activity class through the
 * full setup lifecycle and prints its title; print then walks the window's view tree.
 */
package com.belrovel.cellularline.nfcgenius;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, doing the host's part only: the application is created from
 * the manifest, the launcher activity is started as the launcher would start it, and the visible
 * text of its window is printed. Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + cls.getSimpleName() + ")");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels print; empty text is left
		// out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// Children are visited in order, depth first, so the printed lines follow the layout's
		// order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
