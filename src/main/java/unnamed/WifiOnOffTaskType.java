/*
 * Converts a Wi-Fi on/off task between a TaskItem with an "enable" string and a WifiOnOffState
 * bean. Encode reads the item into a new bean, and decode writes the bean back as an item keyed
 * "wifi_onoff". createTaskFromMap builds a WifiTask-backed SettingTask from stored params, and
 * createTask captures the WifiManager's current state the same way. Title, icons and descriptions
 * follow "enable".
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class WifiOnOffTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String enable = params.get("enable");
        // Only the exact string "true" picks the on icon.
        final int iconRes = "true".equals(enable) ? R.drawable.ic_task_wifi_onoff_on : R.drawable.ic_task_wifi_onoff_off;
        return new SettingTask(iconRes, WifiTask.class, enable);
    }

    @Override
    public SettingTask createTask(Context context) {
        // getSystemService may return null, and then no task is made. Otherwise isWifiEnabled
        // becomes "true" or "false".
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : new SettingTask(WifiTask.class, String.valueOf(wifi.isWifiEnabled()));
    }

    @Override
    public Class<?> getValueClass() {
        return WifiOnOffState.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final WifiOnOffState setting = (WifiOnOffState) in;
        // getEnabled must not be null here, because toString is called on it.
        return new TaskItem("wifi_onoff",
                CollectionUtils.pairsToMap("enable", setting.getEnabled().toString()));
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final WifiOnOffState setting = new WifiOnOffState();
        setting.setEnabled(Boolean.valueOf(params.get("enable")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_wifi_onoff_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        return taskItem == null || "true".equals(taskItem.getParams().get("enable")) ? R.drawable.ic_task_wifi_onoff_summary : R.drawable.ic_task_wifi_onoff_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        return taskItem == null ? R.string.task_wifi_onoff_description : "true"
                .equals(taskItem.getParams().get("enable")) ? R.string.task_wifi_onoff_description_on
                : R.string.task_wifi_onoff_description_off;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
