/*
 * Converts a Bluetooth on/off task between a TaskItem with an "enable" string param and a
 * BluetoothSetting bean. Encode goes from item to bean, and decode goes from bean to an item keyed
 * "bluetooth_onoff". createTaskFromMap builds a BluetoothTask-backed SettingTask from the params,
 * and createTask builds one the same way from the adapter's present state. Title, icon and
 * description ids are picked from the item's "enable" value.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class BluetoothOnOffTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String enable = params.get("enable");
        final int iconRes = "true".equals(enable) ? R.drawable.ic_task_bluetooth_onoff_on : R.drawable.ic_task_bluetooth_onoff_off;
        return new SettingTask(iconRes, BluetoothTask.class, enable);
    }

    @Override
    public SettingTask createTask(Context context) {
        // getDefaultAdapter returns null on a device without Bluetooth, and then no task is made.
        // Otherwise the enabled flag becomes "true" or "false", passed through the constructor
        // that takes no icon id.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new SettingTask(BluetoothTask.class, String.valueOf(adapter.isEnabled()));
    }

    @Override
    public Class<?> getValueClass() {
        return BluetoothSetting.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final BluetoothSetting setting = (BluetoothSetting) in;
        return new TaskItem("bluetooth_onoff",
                CollectionUtils.pairsToMap("enable", setting.getEnabled().toString()));
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final BluetoothSetting setting = new BluetoothSetting();
        setting.setEnabled(Boolean.valueOf(params.get("enable")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_bluetooth_onoff_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        // A null item shows the same icon as an enabled one.
        return taskItem == null || "true".equals(taskItem.getParams().get("enable")) ? R.drawable.ic_task_bluetooth_onoff_summary : R.drawable.ic_task_bluetooth_onoff_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        return taskItem == null ? R.string.task_bluetooth_onoff_description : "true"
                .equals(taskItem.getParams().get("enable")) ? R.string.task_bluetooth_onoff_description_on
                : R.string.task_bluetooth_onoff_description_off;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
