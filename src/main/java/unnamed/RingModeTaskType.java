/*
 * Converts a ring-mode task between a TaskItem with a "mode" param and an optional "volume" param
 * and a RingModeSetting bean. Encode goes from item to bean, and decode goes back to an item keyed
 * "ring_mode". Modes are the strings "ON", "VIBRATE" and "OFF". createTaskFromMap builds a
 * RingModeTask-backed SettingTask from stored params, while createTask maps the AudioManager's
 * current ringer mode into the same strings. Icons and descriptions are chosen by mode.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.HashMap;
import java.util.Map;

final class RingModeTaskType extends SettingType {

    @Override
    public SettingTask createTaskFromMap(Map<String, String> params) {
        final String mode = params.get("mode");
        final int iconRes;
        // Anything other than "ON" or "VIBRATE", including "OFF", null or an unknown word, gets
        // the off icon.
        if ("ON".equals(mode))
            iconRes = R.drawable.ic_task_ring_mode_on;
        else if ("VIBRATE".equals(mode))
            iconRes = R.drawable.ic_task_ring_mode_vibrate;
        else
            iconRes = R.drawable.ic_task_ring_mode_off;

        // volume is null when the stored item had none.
        return new SettingTask(iconRes, RingModeTask.class, mode, params.get("volume"));
    }

    @Override
    public SettingTask createTask(Context context) {
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audio == null)
            return null;

        String mode;
        // The three ringer constants map to "ON", "VIBRATE" and "OFF", and any other value yields
        // no task.
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = "ON";
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = "VIBRATE";
                break;
            case AudioManager.RINGER_MODE_SILENT:
                mode = "OFF";
                break;
            default:
                return null;
        }

        // Only the mode is captured here; the current volume is not passed.
        return new SettingTask(RingModeTask.class, mode);
    }

    @Override
    public Class<?> getValueClass() {
        return RingModeSetting.class;
    }

    @Override
    public TaskItem decode(Object in) {
        final RingModeSetting setting = (RingModeSetting) in;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("mode", setting.getMode());
        // The volume key is written only when set, so an item without a volume decodes and encodes
        // back without one.
        if (setting.getVolume() != null)
            params.put("volume", String.valueOf(setting.getVolume()));
        return new TaskItem("ring_mode", params);
    }

    @Override
    public Object encode(TaskItem taskItem) {
        final Map<String, String> params = taskItem.getParams();
        final RingModeSetting setting = new RingModeSetting();
        // A missing "mode" key leaves the mode null; a missing "volume" keeps the bean's default.
        setting.setMode(params.get("mode"));
        // Integer.valueOf throws NumberFormatException for a non-numeric volume such as "loud".
        if (params.get("volume") != null)
            setting.setVolume(Integer.valueOf(params.get("volume")));
        return setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_ring_mode_title;
    }

    @Override
    public int getSummaryIconResId(TaskItem taskItem) {
        if (taskItem == null)
            return R.drawable.ic_task_ring_mode_summary;

        final String mode = taskItem.getParams().get("mode");

        if ("ON".equals(mode))
            return R.drawable.ic_task_ring_mode_summary_on;

        if ("VIBRATE".equals(mode))
            return R.drawable.ic_task_ring_mode_summary_vibrate;

        return R.drawable.ic_task_ring_mode_summary_off;
    }

    @Override
    public int getDescriptionResId(TaskItem taskItem) {
        if (taskItem == null)
            return R.string.task_ring_mode_description;

        final String mode = taskItem.getParams().get("mode");

        if ("ON".equals(mode))
            return R.string.task_ring_mode_description_abilitato;

        if ("VIBRATE".equals(mode))
            return R.string.task_ring_mode_description_vibrazione;

        // Any mode other than "ON" or "VIBRATE", including null, gets this last description.
        return R.string.task_ring_mode_description_disabilitato;
    }

    @Override
    public boolean hasOwnEditor() {
        return false;
    }
}
