package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;

/**
 * Base task class. All classes representing setting tasks extend this class.
 */
public abstract class BaseSettingTask extends BaseTask {

    @Override
    protected Object doInBackground(Object[] params) {
		// The array passed to execute must be a String[] at runtime, or this cast throws
		// ClassCastException.
		return runTimed((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	super.onPostExecute(result);
    	notifyActivity((Boolean) result);
	}

	protected final Boolean runTimed(String... args) {
		long startTime = System.currentTimeMillis();
		boolean result = false;
		try {
			// Any exception from runCommand leaves the result false.
			result = runCommand(args);
		} catch (Exception e) { /* swallow it. */
		}

		int executionTime = (int) (System.currentTimeMillis() - startTime);

		/** Ogni esecuzione dura almeno 1200 ms **/
		final int waitMillis = 1200;

		// If runCommand takes 300 ms, the thread sleeps another 900 ms; at 1200 ms or more it
		// returns at once.
		if (executionTime < waitMillis) {
			ObjectUtils.sleep(waitMillis - executionTime);
		}

		return result;
	}

	protected final void notifyActivity(Boolean result) {
		BaseActivity activity = getActivity();
		// Only an ExecuteTasksActivity is told to refresh; a missing or other activity is ignored.
		if(activity != null && activity instanceof ExecuteTasksActivity)
		{
			((ExecuteTasksActivity)activity).onTaskFinished();
		}

			
	}

    /**
     * To be implemented by concrete subclasses for performing the task itself.
     * 
     * @param args
     *            the arguments specific to the task.
     * @return whether the task is successfull.
     */
    protected abstract boolean runCommand(String... args);

}
