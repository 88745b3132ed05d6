/*
 * Animation listener that waits for the animation to finish. It then has the activity create a
 * task of the stored class and runs it with the stored arguments.
 */
package unnamed;

import android.view.animation.Animation;

import com.belrovel.cellularline.nfcgenius.activities.executor.ExecuteTasksActivity;

public class ExecuteTasksAnimationListener implements Animation.AnimationListener
{
  final ExecuteTasksActivity activity;
  final Class taskClass;
  final String[] taskArgs;
  
  public ExecuteTasksAnimationListener(ExecuteTasksActivity activity, Class taskClass, String[] taskArgs)
  {
    this.activity = activity;
    this.taskClass = taskClass;
    this.taskArgs = taskArgs;
  }
  
  @Override public void onAnimationStart(Animation animation)
  {
  }

  @Override public void onAnimationEnd(Animation animation)
  {
    // createTask must return a BaseSettingTask, or this cast throws ClassCastException. The other
    // two callbacks are empty.
    BaseSettingTask task = (BaseSettingTask)activity.createTask(taskClass);
    task.execute(taskArgs);
  }

  @Override public void onAnimationRepeat(Animation animation)
  {
  }
}
