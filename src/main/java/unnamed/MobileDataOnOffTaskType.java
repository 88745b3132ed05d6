/*
 * Converts a mobile-data on/off task between a TaskItem with an "enable" string and a
 * MobileDataSetting bean. Encode goes from item to bean, and decode goes from bean to an item
 * keyed "mobiledata_onoff". Both createTaskFromMap and createTask build MobileDataTask-backed
 * SettingTasks: the first from stored params, the second from the current state that NetworkUtils
 * reports. Title, icons and descriptions follow the item's "enable" value.
 */
package unnamed;

import android.content.Context;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class MobileDataOnOffTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String enable = params.get("enable");
        final int iconRes = "true".equals(enable) ? R.drawable.ic_task_mobiledata_onoff_on : R.drawable.ic_task_mobiledata_onoff_off;
        return new SettingTask(iconRes, MobileDataTask.class, enable);
    }

    @Override
    public SettingTask createTask(Context context) {
        // Unlike the Bluetooth and Wi-Fi types, this has no null check, so this method itself
        // never returns null. The reported state is passed as text through the constructor without
        // an icon id.
        return new SettingTask(MobileDataTask.class, String.valueOf(NetworkUtils.isMobileDataEnabled(context)));
    }

    @Override
    public Class<?> getValueClass() {
        return MobileDataSetting.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final MobileDataSetting setting = (MobileDataSetting) in;
        return new TaskItem("mobiledata_onoff",
                CollectionUtils.pairsToMap("enable", setting.getEnabled().toString()));
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final MobileDataSetting setting = new MobileDataSetting();
        setting.setEnabled(Boolean.valueOf(params.get("enable")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_mobiledata_onoff_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        // Unlike the other on/off types here, a null item gets its own neutral summary icon rather
        // than the enabled one.
        return taskItem == null ? R.drawable.ic_task_mobiledata_onoff_summary : "true".equals(taskItem.getParams().get("enable")) ? R.drawable.ic_task_mobiledata_onoff_summary_on : R.drawable.ic_task_mobiledata_onoff_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        return taskItem == null ? R.string.task_mobiledata_onoff_description : "true"
                .equals(taskItem.getParams().get("enable")) ? R.string.task_mobiledata_onoff_description_on
                : R.string.task_mobiledata_onoff_description_off;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
