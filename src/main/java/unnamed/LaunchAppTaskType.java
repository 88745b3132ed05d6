/*
 * Converts an app-launch task between a TaskItem whose one param is "packageName" and a
 * LaunchAppSetting bean. Encode goes from item to bean, and decode goes back to an item keyed
 * "launch_application". createTaskFromMap wraps the package name in a LaunchAppTask-backed
 * SettingTask with a fixed icon, and createTask returns none. The icon and description do not
 * depend on the item.
 */
package unnamed;

import android.content.Context;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.Map;

final class LaunchAppTaskType extends SettingType {

    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String packageName = params.get("packageName");
        // The package name is passed through unchecked, and a missing key yields null.
        return new SettingTask(R.drawable.ico_app_50, LaunchAppTask.class, packageName);
    }

    public SettingTask createTask(Context context) {
        return null;
    }

    public Class<?> getValueClass() {
        return LaunchAppSetting.class;
    }

    public TaskItem decode(Object in) {
        final LaunchAppSetting setting = (LaunchAppSetting) in;
        return new TaskItem(
                "launch_application",
                CollectionUtils.pairsToMap("packageName", setting.getPackageName())
        );
    }

    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();

        final LaunchAppSetting setting = new LaunchAppSetting();
        setting.setPackageName(params.get("packageName"));

        return setting;
    }

    public int getTitleResId() {
        return R.string.task_launch_app_title;
    }

    public int getSummaryIconResId(TaskItem taskItem) {
        return R.drawable.ic_launch_app_summary;
    }

    public int getDescriptionResId(TaskItem taskItem) {
        return R.string.task_launch_app_description;
    }

    public boolean hasOwnEditor() {
        // This is the only type with its own editor (LaunchAppTaskFragment).
        return true;
    }
}
