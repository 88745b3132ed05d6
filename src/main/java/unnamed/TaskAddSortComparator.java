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
    // Returns -1 when the first item is launch_application or actionmenu_onoff, otherwise 0; the
    // second item is never looked at.
    return (!paramTaskItem1.getName().equals("launch_application")) && (!paramTaskItem1.getName().equals("actionmenu_onoff")) ? 0 : -1;
  }
}
