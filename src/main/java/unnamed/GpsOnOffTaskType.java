/*
 * Converts a GPS on/off task between a TaskItem carrying an "enable" string and a GpsSetting bean.
 * Encode reads the item into a new bean, and decode writes the bean back as an item keyed
 * "gps_onoff". createTaskFromMap pairs the params with UnsupportedTask and an on or off icon. The
 * resource getters pick title, icon and description from "enable".
 */
package unnamed;

import android.content.Context;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class GpsOnOffTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String enable = params.get("enable");
        final int iconRes = "true".equals(enable) ? R.drawable.ic_task_gps_onoff_on : R.drawable.ic_task_gps_onoff_off;
        return new SettingTask(iconRes, UnsupportedTask.class, enable);
    }

    @Override
    public SettingTask createTask(Context context) {
        // GPS is never set (UnsupportedTask), so there is no state to capture and restore.
        return null;
    }

    @Override
    public Class<?> getValueClass() {
        return GpsSetting.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final GpsSetting setting = (GpsSetting) in;
        return new TaskItem("gps_onoff",
                CollectionUtils.pairsToMap("enable", setting.getEnabled().toString()));
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final GpsSetting setting = new GpsSetting();
        // Boolean.valueOf returns true only for "true" in any letter case, so a missing or
        // malformed value stores false.
        setting.setEnabled(Boolean.valueOf(params.get("enable")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_gps_onoff_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        return taskItem == null || "true".equals(taskItem.getParams().get("enable")) ? R.drawable.ic_task_gps_onoff_summary : R.drawable.ic_task_gps_onoff_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        // There are three cases: no item gives the generic description, "true" gives the on text,
        // and any other value, including a missing key, gives the off text.
        return taskItem == null ? R.string.task_gps_onoff_description : "true"
                .equals(taskItem.getParams().get("enable")) ? R.string.task_gps_onoff_description_on
                : R.string.task_gps_onoff_description_off;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
