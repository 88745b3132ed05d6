package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.List;

public class UnlistedTaskPredicate
  implements ItemFilter<TaskItem>
{
  final TaskAddActivity activity;
  final List tasks;

  public UnlistedTaskPredicate(TaskAddActivity paramTaskAddActivity, List paramList)
  {
    this.activity = paramTaskAddActivity;
    this.tasks = paramList;
  }

  @Override
  public boolean isEnabled(TaskItem paramTaskItem)
  {
    // Rejects an item whose name matches any listed task; every element must be a TaskItem, or the
    // cast throws.
    for (Object localObject : this.tasks)
    {
      if (((TaskItem)localObject).getName().equals(paramTaskItem.getName()))
        return false;
    }
    // An empty list accepts every item.
    return true;
  }
}
