/*
 * Converts an action-menu on/off task between a TaskItem whose params hold an "enable" string and
 * an ActionMenuSetting bean. Encode builds the bean from the item, and decode builds an item keyed
 * "actionmenu_onoff" from the bean. createTaskFromMap turns the same params into a SettingTask
 * tied to DisabledTask, while createTask returns none. The remaining methods pick title, summary
 * icon and description resources from the item's "enable" value.
 */
package unnamed;

import android.content.Context;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class ActionMenuOnOffTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String enable = params.get("enable");
        // Only the exact lowercase string "true" selects the on icon, so "TRUE", "false" or a
        // missing key all select the off icon. The raw string, possibly null, is passed on
        // unchanged.
        final int iconRes = "true".equals(enable) ? R.drawable.ic_task_actions_onoff_on : R.drawable.ic_task_actions_onoff_off;
        return new SettingTask(iconRes, DisabledTask.class, enable);
    }

    @Override
    public SettingTask createTask(Context context) {
        return null;
    }

    @Override
    public Class<?> getValueClass() {
        return ActionMenuSetting.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final ActionMenuSetting setting = (ActionMenuSetting) in;
        return new TaskItem("actionmenu_onoff",
                CollectionUtils.pairsToMap("enable", setting.getEnabled().toString()));
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final ActionMenuSetting setting = new ActionMenuSetting();
        setting.setEnabled(Boolean.valueOf(params.get("enable")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_actionmenu_onoff_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        return taskItem == null || "true".equals(taskItem.getParams().get("enable")) ? R.drawable.ic_task_actions_onoff_summary : R.drawable.ic_task_actions_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        return taskItem == null ? R.string.task_actionmenu_onoff_description : "true"
                .equals(taskItem.getParams().get("enable")) ? R.string.task_actionmenu_onoff_description_on
                : R.string.task_actionmenu_onoff_description_off;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
