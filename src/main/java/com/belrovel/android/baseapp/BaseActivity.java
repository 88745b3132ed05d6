/*
 * Runs a one-time launch or early-restore phase from onStart, and routes NFC tags either to a
 * tagged dialog or to onNfcTag. Declarative option items drive the options menu, in-page buttons
 * and hardware keys. It also offers GPS tracking with a cached fix and a "readGps" progress
 * dialog, a Handler timer and a double-press exit prompt. Subclasses plug in through protected
 * hooks, some of which throw UnsupportedOperationException until overridden. NFC, dialog and
 * state-holder data go into the saved Bundle and come back on restore; tasks are attached in
 * onStart and detached on save, and onStop releases GPS and the timer.
 */
package com.belrovel.android.baseapp;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionItem;
import unnamed.BaseTask;
import unnamed.CarModeLauncher;
import unnamed.DateHelper;
import unnamed.GpsLocationListener;
import unnamed.ListChoiceModeListener;
import unnamed.ListSelectionMode;
import unnamed.MenuButtonClickListener;
import unnamed.NfcForegroundHelper;
import unnamed.NfcUtils;
import unnamed.Reflection;
import unnamed.ResourceHelper;
import unnamed.StateHolder;
import unnamed.StateValue;
import unnamed.TimerTickTask;

/**
 * Subclasses customise behaviour by overriding the protected hooks; most lifecycle overrides here
 * call super first and then add their own steps.
 */
public abstract class BaseActivity extends FragmentActivity {
	
	private boolean resumed = false;
	/**
	 * Replaced wholesale by the bundle stored under "privateBundle" when state is restored.
	 */
	private Bundle privateBundle = new Bundle();
	private NfcForegroundHelper nfcHandler = null;
	/**
	 * Volatile, so a change made by setNfcEnabled is seen by whichever thread reads it in
	 * onNewIntent.
	 */
	private volatile boolean nfcEnabled = false;
	private StateHolder stateHolder = null;
	/**
	 * Tag of the dialog that currently receives NFC tags; while set, it takes precedence over
	 * onNfcTag.
	 */
	private String nfcDialogName = null;
	/**
	 * Holds the onCreate bundle only until onStart consumes it for the early restore.
	 */
	private Bundle savedState = null;
	/**
	 * True from onCreate until the first onStart after it, so the launch or early-restore phase
	 * runs once per creation.
	 */
	private boolean launchPending = false;
	private boolean launched = false;
	/**
	 * Guards onEarlyRestoreInstanceState against running twice for one restore, once from onStart
	 * and once from onRestoreInstanceState.
	 */
	private boolean earlyRestored = false;
	private boolean displayHomeAsUp;
	private ActionBarDrawerToggle drawerToggle;
	private List<ActionItem> optionItems;
	private LocationListener locationListener;
	private Location lastLocation;
	private Date lastLocationTime;
	private final Object locationLock = new Object();
	private final Object timerLock = new Object();
	private Handler timerHandler = null;
	private Runnable timerTask = new TimerTickTask(this);
	private int timerDelayMillis;
	/**
	 * Zero disables the double-press exit prompt.
	 */
	private int exitIntervalMillis = 0;
	private String exitMessage = null;
	private Toast exitToast = null;
	/**
	 * Wall-clock time in milliseconds of the back press that showed the exit toast.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Does nothing on devices where NfcForegroundHelper reports NFC as unavailable, so nfcHandler
	 * can stay null there.
	 */
	protected final void enableNfcForegroundDispatch() {
		if (NfcForegroundHelper.isNfcAvailable(this)) {
			nfcHandler = new NfcForegroundHelper();
			nfcHandler.init(this);
			nfcHandler.enableForeground(this);
		}
	}
	
	protected final boolean hasNfcHandler() {
		return nfcHandler != null;
	}
	
	protected final boolean isNfcEnabled() {
		return nfcEnabled;
	}
	
	/**
	 * Ignored on devices without NFC; on devices with NFC it throws unless
	 * enableNfcForegroundDispatch ran first.
	 */
	protected final void setNfcEnabled(boolean enabled) {
		if (NfcForegroundHelper.isNfcAvailable(this)) {
			requireNfcHandler();
			nfcEnabled = enabled;
		}
	}

	private void requireNfcHandler() {
		if (nfcHandler == null) {
			throw new IllegalStateException("NfcHandler non inizializzato. E' necessario chiamare il metodo BaseActivity.enableNfcForegroundDispatch()");
		}
	}
	
	/**
	 * Creates the holder lazily and caches it; a null result from createStateHolder is not cached,
	 * so the factory is asked again on every call.
	 */
	protected final StateHolder getStateHolder() {
		if (stateHolder == null) {
			stateHolder = createStateHolder();
		}
		return stateHolder;
	}

	/**
	 * Returning null turns off saving and restoring of StateHolder data.
	 */
	protected StateHolder createStateHolder() {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	protected final <T> T getStateValue() {
		StateValue sv = getStateHolder().getValue();
		return sv.isEmpty() ? null : (T)sv.get();
	}
	
	/**
	 * Visualizza una dialog di tipo {@link BaseDialog} senza assegnarle un tag.
	 * 
	 * @param dialog
	 * @see #showDialog(BaseDialog, String)
	 */
	public final void showDialog(BaseDialog dialog) {
		showDialogInternal(dialog, null, false);
	}
	
	/**
	 * Visualizza una dialog di tipo {@link BaseDialog} assegnandole manualmente un tag.
	 * 
	 * @param dialog
	 * @param tag
	 * @see #showNfcDialog(BaseDialog)
	 */
	public final void showDialog(BaseDialog dialog, String tag) {
		showDialogInternal(dialog, tag, false);
	}
	
	/**
	 * Visualizza una dialog di tipo {@link BaseDialog} abilitando la gestione del tag NFC.
	 * 
	 * @param dialog
	 * @see #showDialog(BaseDialog)
	 */
	public final void showNfcDialog(BaseDialog dialog) {
		showDialogInternal(dialog, null, true);
	}

	/**
	 * For NFC dialogs a null tag is replaced by "nfc" plus elapsedRealtime, for example
	 * "nfc123456". That tag is remembered in nfcDialogName so onNewIntent can find the dialog
	 * again with findDialog.
	 */
	private void showDialogInternal(BaseDialog dialog, String tag, boolean enableNfc) {
		if (enableNfc) {
			requireNfcHandler();
			dialog.setNfcFlag(true);
			if (tag == null) {
				tag = "nfc" + SystemClock.elapsedRealtime();
			}
			nfcDialogName = tag;
		}
		dialog.show(getSupportFragmentManager(), tag);
	}
	
	public final BaseDialog findDialog(String tag) {
		return (BaseDialog)getSupportFragmentManager().findFragmentByTag(tag);
	}
	
	/**
	 * Package-private so that collaborators in this package can clear the NFC routing target.
	 */
	void clearNfcDialogName() {
		nfcDialogName = null;
	}
	
	protected void setDisplayHomeAsUp(boolean displayHomeAsUp) {
		this.displayHomeAsUp = displayHomeAsUp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logLifecycle("onCreate");
		savedState = savedInstanceState;
		launchPending = true;
		optionItems = getOptionItems();
		if (optionItems != null && optionItems.isEmpty()) {
			optionItems = null;
		}
	}
	
	protected void onLaunch() {
		logLifecycle("onLaunch");
	}
	
	/**
	 * Marks the restore as done even when the guard skipped the hook, until onSaveInstanceState
	 * resets the flag.
	 */
	private void restoreEarly(Bundle savedInstanceState) {
		if (!earlyRestored) {
			onEarlyRestoreInstanceState(savedInstanceState);
		}
		earlyRestored = true;
	}
	
	protected void onEarlyRestoreInstanceState(Bundle savedInstanceState) {
		logLifecycle("onEarlyRestoreInstanceState");
	}
	
	protected void onEarlyPostCreate() {
		logLifecycle("onEarlyPostCreate");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		logLifecycle("onRestart");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		logLifecycle("onStart");
		BaseApplication app = (BaseApplication)getApplication();
		app.attachActivityTasks(this);
		
		if (launchPending) {
			if (savedState == null) {
				onLaunch();
				launched = true;
			} else {
				restoreEarly(savedState);
				savedState = null;
			}
			onEarlyPostCreate();
			launchPending = false;
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		logLifecycle("onPostCreate");
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
		if (displayHomeAsUp) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		logLifecycle("onRestoreInstanceState");
		restoreEarly(savedInstanceState);
		
		privateBundle = savedInstanceState.getBundle("privateBundle");
		if (nfcHandler != null) {
			nfcHandler.restoreState(savedInstanceState);
		}
		nfcDialogName = savedInstanceState.getString("nfcDialogName");
		nfcEnabled = savedInstanceState.getBoolean("nfcEnabled");
		StateHolder stateHolder = getStateHolder();
		if (stateHolder != null) {
			stateHolder.restoreState(savedInstanceState);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		logLifecycle("onNewIntent");

		Tag tag = NfcUtils.getTag(intent);
		if (tag != null) {
			NfcUtils.logDiscovery(intent);
			NdefMessage[] messages = NfcUtils.getNdefMessages(intent);
			if (nfcDialogName != null) {
				BaseDialog dlg = findDialog(nfcDialogName);
				dlg.dismiss();
				dlg.onNfcTag(this, tag, messages);
			} else if (nfcEnabled) {
				onNfcTag(tag, messages);
			}
		}
	}
	
	protected void onNfcTag(Tag tag, NdefMessage[] messages) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		logLifecycle("onResume");
		logRunningTasks();
		// Tracks foreground state; NFC foreground dispatch is paired with onPause below.
		resumed = true;
		if (nfcHandler != null) {
			nfcHandler.onResume(this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		logLifecycle("onPause");
		resumed = false;
		if (nfcHandler != null) {
			nfcHandler.onPause(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logLifecycle("onSaveInstanceState");
		earlyRestored = false;
		
		outState.putBundle("privateBundle", privateBundle);
		if (nfcHandler != null) {
			nfcHandler.saveState(outState);
		}
		outState.putString("nfcDialogName", nfcDialogName);
		outState.putBoolean("nfcEnabled", nfcEnabled);
		StateHolder stateHolder = getStateHolder();
		if (stateHolder != null) {
			stateHolder.saveState(outState);
		}

		BaseApplication app = (BaseApplication)getApplication();
		app.detachActivityTasks(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		logLifecycle("onStop");
		stopGpsTracking();
		stopTimer();
		launched = false;
		logRunningTasks();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		logLifecycle("onDestroy");
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		logLifecycle("onUserInteraction");
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		logLifecycle("onUserLeaveHint");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logLifecycle("onConfigurationChanged");
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}
	
	private void logLifecycle(String evento) {
		if (Log.isLoggable("LIFE_CYCLE", Log.DEBUG)) {
			Log.d("LIFE_CYCLE", evento + ' ' + getLocalClassName());
		}
	}
	
	@SuppressWarnings("deprecation")
	private void logRunningTasks() {
		if (Log.isLoggable("LIFE_CYCLE", Log.DEBUG)) {
			StringBuilder msg = new StringBuilder();
			ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
			msg.append("Running tasks: ").append(tasks.size());
			for (ActivityManager.RunningTaskInfo task : tasks) {
				msg.append("\r\n").append("Task ").append(task.id).append(" (").append(task.numActivities).append(" activities)");
				msg.append("\r\n").append("  Top activity  : ").append(task.topActivity.getClassName());
				if (!task.baseActivity.equals(task.topActivity)) {
					msg.append("\r\n").append("  Base activity : ").append(task.baseActivity.getClassName());
				}
			}
			Log.d("LIFE_CYCLE", msg.toString());
		}
	}
	
	public <T extends BaseTask<?,?,?>> T createTask(Class<T> taskClass) {
		// Each task gets a new request id from the application and is attached to this
		// activity before it is returned.
		T task = Reflection.instantiate(taskClass);
		
		BaseApplication app = (BaseApplication)getApplication();
		task.setRequestId(app.nextRequestId());
		
		task.attachActivity(this);
		
		return task;
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		
		// menu da IDE
		int resId = getOptionsMenuResId();
		if (resId != 0) {
			inflater.inflate(resId, menu);
		}
		
		// menu da codice
		inflateExtraMenu(inflater, menu);
		
		return menu.size() == 0 ? super.onCreateOptionsMenu(menu) : true;
	}
	
	protected int getOptionsMenuResId() {
		return 0;
	}
	
	protected void inflateExtraMenu(MenuInflater inflater, Menu menu) {
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		
		if (optionItems == null) {
			return super.onPrepareOptionsMenu(menu);
		}
		
		// stati voci di menu. null = nascosto, true/false = abilitato/disabilitato
		Map<String, Boolean> menuItemStates = new HashMap<String, Boolean>();
		for (ActionItem item : optionItems) {
			if (item.isAvailable(this)) {
				boolean enabled = item.isEnabled(this);
				menuItemStates.put(item.getId(), enabled);
			} else {
				menuItemStates.put(item.getId(), null);
			}
		}
		
		// menu
		int count = menu.size(); 
		for (int i = 0; i < count; ++i) {
			MenuItem menuItem = menu.getItem(i);
			int menuItemId = menuItem.getItemId();
			
			boolean itemFound = false;
			for (Map.Entry<String, Boolean> stateItem : menuItemStates.entrySet()) {
				int viewId = ResourceHelper.getViewId(this, stateItem.getKey());
				if (menuItemId == viewId) {
					Boolean enabled = stateItem.getValue();
					
					if (enabled == null) {
						menuItem.setVisible(false);
						menuItem.setEnabled(false);
					} else {
						menuItem.setVisible(true);
						setMenuItemEnabled(menuItem, enabled);
					}
					
					itemFound = true;
					break;
				}
			}
			
			if (!itemFound) {
				menuItem.setVisible(false);
				menuItem.setEnabled(false);
			}
		}

		// bottoni in-page
		for (ActionItem actionItem : optionItems) {
			String actionItemId = actionItem.getId();
			// In-page buttons are found by naming convention, for example "menu_button_save", with
			// an optional container "menu_button_container_save" that is shown or hidden together
			// with the button.
			View button = ResourceHelper.findViewByName(this, "menu_button_" + actionItemId);
			if (button != null) {
				button.setOnClickListener(new MenuButtonClickListener(this, actionItem));
				Boolean state = menuItemStates.get(actionItemId);
				if (state != null) {
					button.setVisibility(View.VISIBLE);
					button.setEnabled(state);
					// Plain views are not clickable by default, so their clickability follows the
					// enabled state as well.
					if (!(button instanceof Button) && !(button instanceof ImageButton)) {
						button.setClickable(state);
					}
				} else {
					button.setVisibility(View.GONE);
					button.setEnabled(false);
					if (!(button instanceof Button) && !(button instanceof ImageButton)) {
						button.setClickable(false);
					}
				}
				View container =  ResourceHelper.findViewByName(this, "menu_button_container_" + actionItemId);
				if (container != null) {
					if (state != null) {
						container.setVisibility(View.VISIBLE);
					} else {
						container.setVisibility(View.GONE);
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Permette di personalizzare gli elementi del menu
	 * 
	 * @param item
	 * @param enabled
	 */
	public void setMenuItemEnabled(MenuItem item, boolean enabled) {
		item.setEnabled(enabled);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		if (item.getItemId() == android.R.id.home && onHomeUp()) {
			return true;
		}
		
		if (optionItems != null) {
			int itemId = item.getItemId();
			
			for (ActionItem actionItem : optionItems) {
				int viewId = ResourceHelper.getViewId(this, actionItem.getId());
				if (itemId == viewId) {
					actionItem.onMenuSelected(this);
					return true;
				}
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (Log.isLoggable("LIFE_CYCLE", Log.DEBUG)) {
			StringBuilder msg = new StringBuilder();
			msg.append("onKeyDown").append(' ');
			msg.append(getLocalClassName());
			msg.append(" [keyCode=").append(keyCode).append(']');
			Log.d("LIFE_CYCLE", msg.toString());
		}
		
		if (optionItems != null) {
			
			BaseApplication app = (BaseApplication)getApplication();
			for (ActionItem item : optionItems) {
				if (app.hasFeatureGroup(keyCode, item.getId())) {
					if (item.isAvailable(this) && item.isEnabled(this)) {
						item.onMenuSelected(this);
					}
					return true;
				}
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	protected List<ActionItem> getOptionItems() {
		return null;
	}
	
	protected boolean onHomeUp() {
		return false;
	}

	/**
	 * Uses modal multiple choice, so the selection runs inside an action mode whose menu comes
	 * from menuId.
	 */
	protected final <T> void enableMultiChoice(ListView list, int menuId, List<? extends ListSelectionMode<T>> handlers) {
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		list.setMultiChoiceModeListener(new ListChoiceModeListener(this, menuId, list, handlers));
	}
	
	/**
	 * With GPS off, onGpsUnavailable is called, which throws until overridden. Otherwise a single
	 * listener is registered with zero minimum time and distance, so repeated calls do not add
	 * listeners.
	 */
	public final boolean startLocationUpdates() {
		if (!CarModeLauncher.isGpsEnabled(this)) {
			onGpsUnavailable();
			return false;
		}
		
		synchronized (locationLock) {
			if (locationListener == null) {
				locationListener = new GpsLocationListener(this);
				
				LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			}
		}
		
		return true;
	}
	
	protected void onGpsUnavailable() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The fix is cached under the lock, but the hooks run outside it. When a "readGps" progress
	 * dialog is showing, this fix also completes the pending requestLocation through
	 * onLocationReady.
	 */
	public void onLocationReceived(Location location) {
		synchronized (locationLock) {
			lastLocation = location;
			lastLocationTime = new Date();
		}
		
		onLocationFix(location);
		
		DialogFragment dlg = findDialog("readGps");
		if (dlg != null && dlg.getDialog() instanceof ProgressDialog) {
			dlg.dismiss();
			onLocationReady(location);
		}
	}
	
	protected void onLocationFix(Location location) {
	}
	
	public final void requestGpsRefresh() {
		onGpsRefresh();
	}
	
	public void onGpsRefresh() {
	}
	
	/**
	 * Closes a pending "readGps" progress dialog before notifying the subclass.
	 */
	public final void onGpsTimeout() {
		DialogFragment dlg = findDialog("readGps");
		if (dlg != null && dlg.getDialog() instanceof ProgressDialog) {
			dlg.dismiss();
		}
		onGpsTimeoutHandled();
	}
	
	protected void onGpsTimeoutHandled() {
	}
	
	/**
	 * Does nothing unless tracking is active. The cached fix is reused only while
	 * DateHelper.diffInUnits with unit argument -4 gives less than 5 since it arrived; otherwise
	 * the dialog from createGpsDialog is shown as "readGps" and the next fix completes the
	 * request.
	 */
	public final void requestLocation() {
		Location location = null;
		synchronized (locationLock) {
			if (locationListener != null) {
				boolean stale = true;
				if (lastLocationTime != null) {
					Date now = new Date();
					int diff = DateHelper.diffInUnits(lastLocationTime, now, -4);
					stale = diff >= 5;
				}
				if (!stale) {
					location = lastLocation;
				}
			} else {
				return;
			}
		}
		
		if (location != null) {
			onLocationReady(location);
		} else {
			BaseDialog dlg = createGpsDialog();
			showDialog(dlg, "readGps");
		}
	}
	
	protected BaseDialog createGpsDialog() {
		throw new UnsupportedOperationException();
	}
	
	protected void onLocationReady(Location location) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The listener is detached under the lock but unregistered outside it. The cached fix is
	 * cleared even when no listener was active, so the next requestLocation waits for a new fix.
	 */
	public final void stopGpsTracking() {
		LocationListener listener = null;
		synchronized (locationLock) {
			if (locationListener != null) {
				listener = locationListener;
				locationListener = null;
			}
			lastLocation = null;
			lastLocationTime = null;
		}
		if (listener != null) {
			LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(listener);
		}
		DialogFragment dlg = findDialog("readGps");
		if (dlg != null && dlg.getDialog() instanceof ProgressDialog) {
			dlg.dismiss();
		}
	}
	
	/**
	 * Runs a tick synchronously, then schedules the next one with the last delay passed to
	 * startTimer.
	 */
	public final void restartTimer() {
		onTimerTick();
		startTimer(timerDelayMillis);
	}
	
	/**
	 * The first call after construction or stopTimer posts timerTask immediately; later calls post
	 * it after millis milliseconds. The delay is remembered for restartTimer.
	 */
	public final void startTimer(int millis) {
		synchronized (timerLock) {
			
			timerDelayMillis = millis;
			if (timerHandler == null) {
				timerHandler = new Handler();
				timerHandler.post(timerTask);
			} else {
				timerHandler.postDelayed(timerTask, timerDelayMillis);
			}
		}
	}
	
	/**
	 * Dropping the handler makes the next startTimer post immediately again.
	 */
	public final void stopTimer() {
		synchronized (timerLock) {
			
			if (timerHandler != null) {
				timerHandler.removeCallbacks(timerTask);
				timerHandler = null;
			}
		}
	}
	
	protected void onTimerTick() {
	}
	
	/**
	 * The message resource is resolved right away, so the prompt text is fixed when this is
	 * called.
	 */
	protected final void setExitPrompt(int intervalMillis, int messageId) {
		exitIntervalMillis = intervalMillis;
		exitMessage = getString(messageId);
	}

	@Override
	public void onBackPressed() {
		if (exitIntervalMillis > 0) {
			if (lastBackPressTime < System.currentTimeMillis() - exitIntervalMillis) {
				lastBackPressTime = System.currentTimeMillis();
				exitToast  = Toast.makeText(this, exitMessage, Toast.LENGTH_SHORT);
				exitToast.show();
				return;
			} else {
				if (exitToast != null) {
					exitToast.cancel();
					exitToast = null;
				}
				onExitConfirmed();
			}
		}
		
		super.onBackPressed();
	}
	
	protected void onExitConfirmed() {
	}
	
	@SuppressWarnings("deprecation")
	public final boolean isBehindOtherApp() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
		
		if (tasks.size() == 2) {
			ActivityManager.RunningTaskInfo top = tasks.get(0);
			ActivityManager.RunningTaskInfo current = tasks.get(1);
			
			if (getTaskId() == current.id) {
				
				String topActivityPackage = top.topActivity.getPackageName();
				String appPackage = getPackageName();
				if (!topActivityPackage.equals(appPackage)) {
					
					// l'altro task è ad un app esterna
					return true;
				}
			}
		}
		
		return false;
	}
}
