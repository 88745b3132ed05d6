package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.Comparator;

/**
 * Orders task items for the add-task screen.
 */
public class TaskAddSortComparator
  implements Comparator<TaskItem>
{
  final TaskAddActivity activity;

  public TaskAddSortComparator(TaskAddActivity paramTaskAddActivity)
  {
    this.activity = paramTaskAddActivity;
  }

  @Override
  public int compare(TaskItem paramTaskItem1, TaskItem paramTaskItem2)
  {
    return compareSpecialFirst(paramTaskItem1, paramTaskItem2);
  }

  // Launch-application and action-menu tasks are moved to the front
  public int compareSpecialFirst(TaskItem paramTaskItem1, TaskItem paramTaskItem2)
  {
    // launch_application first, then actionmenu_onoff, then the other tasks, which compare equal
    // and so keep their order.
    int rank1 = paramTaskItem1.getName().equals("launch_application") ? 0 : paramTaskItem1.getName().equals("actionmenu_onoff") ? 1 : 2;
    int rank2 = paramTaskItem2.getName().equals("launch_application") ? 0 : paramTaskItem2.getName().equals("actionmenu_onoff") ? 1 : 2;
    return rank1 - rank2;
  }
}
