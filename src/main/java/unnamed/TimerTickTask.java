/*
 * Runnable tied to one BaseActivity; each run only delegates to restartTimer, so the timing state
 * lives in the activity.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;

/**
 * The timer runnable of a BaseActivity: each run ticks and schedules the next tick.
 */
public class TimerTickTask implements Runnable {
	final BaseActivity activity;

	public TimerTickTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.restartTimer();
	}
}
