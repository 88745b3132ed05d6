/*
 * Maps a task to the image, title and description shown in its list row. It looks up the task's
 * setting handler by name, and can dim rows that are disabled.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.App;

import java.util.HashMap;
import java.util.Map;

public class TaskRowAdapter extends DefaultViewBinder<TaskItem>
{
  private final boolean dimWhenDisabled;

  public TaskRowAdapter(boolean dimWhenDisabled)
  {
    // The prefix is passed to the base binder along with the value keys image, title and
    // description.
    super("tasks_list_row_");
    this.dimWhenDisabled = dimWhenDisabled;
  }

  @Override
  protected Map<String, Object> getValues(TaskItem task)
  {
    HashMap rowData = new HashMap();
    SettingType settingType = SettingRegistry.getHandler(task.getName());
    // null is passed because no task parameters are handed to the handler here, so the icon and
    // description are the handler's generic ones.
    rowData.put("image", settingType.getSummaryIconResId(null));
    rowData.put("title", App.getInstance().getResources().getString(settingType.getTitleResId()));
    rowData.put("description", App.getInstance().getResources().getString(settingType.getDescriptionResId(null)));
    return rowData;
  }

  @Override
  protected void onItemBound(View view, boolean enabled)
  {
    // Only the disabled case sets alpha; an enabled row gets no alpha reset here.
    if ((!enabled) && (this.dimWhenDisabled))
      ViewUtils.setViewAlpha(view, 0.4F);
  }
}
