/*
 * Item click handler for the task-add list that opens the task editor for the task at the clicked
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belrovel.cellularline.nfcgenius.activities.tasksadd.TaskAddActivity;

import java.util.List;

public class TaskAddItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TaskAddActivity activity;
  final List tasks;

  public TaskAddItemClickListener(TaskAddActivity activity, List tasks)
  {
    this.activity = activity;
    this.tasks = tasks;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes the held tasks list directly, so that list must be in the same order as
    // the adapter's rows.
    this.activity.startTaskEdit(((TaskItem)this.tasks.get(position)).getName());
  }
}
