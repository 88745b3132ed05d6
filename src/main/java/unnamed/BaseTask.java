/*
 * Base for background tasks whose activity can change while they run. attachActivity stores the
 * activity and registers the task with the application. setActivity alone swaps the reference
 * without registering again. The task unregisters on completion or cancellation through the
 * application singleton, so that works even while no activity is attached. requestId is a plain
 * int the caller sets, which lets a dialog find the task.
 */
package unnamed;

import android.os.AsyncTask;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.BaseApplication;

/**
 * AsyncTask registered with the application under its activity's class, so a recreated activity
 * gets it back (BaseApplication.attachActivityTasks) and a dialog can cancel it by request id.
 * It unregisters itself when it finishes or is cancelled; subclasses overriding onPostExecute
 * must call super.
 */
public abstract class BaseTask<P, G, R> extends AsyncTask<P, G, R> {
	/**
	 * Zero until setRequestId is called.
	 */
	private int requestId;
	/**
	 * Null while the activity is detached. Read from the worker thread too.
	 */
	private volatile BaseActivity activity;

	public BaseTask() {
	}

	public final int getRequestId() {
		return requestId;
	}

	public final void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public final BaseActivity getActivity() {
		return activity;
	}

	public final void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity's application must be a BaseApplication, or the cast throws ClassCastException.
	 * The activity is set before registering, so the task already holds it when the application
	 * sees it.
	 */
	public final void attachActivity(BaseActivity activity) {
		setActivity(activity);
		BaseApplication app = (BaseApplication) activity.getApplication();
		app.registerActivityTask(activity, this);
	}

	@Override
	protected void onPostExecute(R result) {
		// Uses the singleton, not the activity, so unregistering also works when activity is null.
		BaseApplication.getInstance().unregisterActivityTask(this);
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls this instead of onPostExecute after a cancel, so unregistering is needed
		// here as well.
		BaseApplication.getInstance().unregisterActivityTask(this);
	}
}
