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

  public TaskAddSortComparator(TaskAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int compare(TaskItem first, TaskItem second)
  {
    return compareSpecialFirst(first, second);
  }

  // Launch-application and action-menu tasks are moved to the front
  public int compareSpecialFirst(TaskItem first, TaskItem second)
  {
    // launch_application first, then actionmenu_onoff, then the other tasks, which compare equal
    // and so keep their order.
    int rank1 = first.getName().equals("launch_application") ? 0 : first.getName().equals("actionmenu_onoff") ? 1 : 2;
    int rank2 = second.getName().equals("launch_application") ? 0 : second.getName().equals("actionmenu_onoff") ? 1 : 2;
    return rank1 - rank2;
  }
}
