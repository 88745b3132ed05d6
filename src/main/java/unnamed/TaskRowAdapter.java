package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.App;

import java.util.HashMap;
import java.util.Map;

public class TaskRowAdapter extends DefaultViewBinder<TaskItem>
{
  private final boolean dimWhenDisabled;

  public TaskRowAdapter(boolean paramBoolean)
  {
    super("tasks_list_row_");
    this.dimWhenDisabled = paramBoolean;
  }

  @Override
  protected Map<String, Object> getValues(TaskItem paramTaskItem)
  {
    HashMap localHashMap = new HashMap();
    // The handler is found by task name. It gives the image and the resource ids behind the title
    // and description strings.
    SettingType localSettingType = SettingRegistry.getHandler(paramTaskItem.getName());
    localHashMap.put("image", localSettingType.getSize(null));
    localHashMap.put("title", App.initComponent().getResources().getString(localSettingType.getVersion()));
    localHashMap.put("description", App.initComponent().getResources().getString(localSettingType.getFlags(null)));
    return localHashMap;
  }

  @Override
  protected void onItemBound(View paramView, boolean paramBoolean)
  {
    // Disabled rows are dimmed to 40% opacity only when dimming was asked for in the constructor.
    if ((!paramBoolean) && (this.dimWhenDisabled))
      ViewUtils.setViewAlpha(paramView, 0.4F);
  }
}
