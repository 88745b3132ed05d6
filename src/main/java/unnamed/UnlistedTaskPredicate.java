/*
 * Filter for the task-add list that enables only tasks whose name is not already in the given task
 * list.
 */
package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.List;

public class UnlistedTaskPredicate
  implements ItemFilter<TaskItem>
{
  final TaskAddActivity activity;
  final List tasks;

  public UnlistedTaskPredicate(TaskAddActivity activity, List tasks)
  {
    this.activity = activity;
    this.tasks = tasks;
  }

  @Override
  public boolean isEnabled(TaskItem item)
  {
    // Linear scan by name: a candidate is disabled as soon as any listed task has the same name,
    // and an empty list enables everything.
    for (Object task : this.tasks)
    {
      if (((TaskItem)task).getName().equals(item.getName()))
        return false;
    }
    return true;
  }
}
