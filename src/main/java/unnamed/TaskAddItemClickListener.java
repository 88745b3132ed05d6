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

  public TaskAddItemClickListener(TaskAddActivity paramTaskAddActivity, List paramList)
  {
    this.activity = paramTaskAddActivity;
    this.tasks = paramList;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The clicked position indexes tasks, so that list must follow the adapter's row order.
    String str = ((TaskItem)this.tasks.get(paramInt)).getName();
    this.activity.logLifecycle(str);
  }
}
