package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the {@link SettingType}s by setting key.
 */
public final class SettingRegistry {
    /**
     * Filled once in the static block and never changed afterwards.
     */
    private static Map<String, SettingType> handlers = new HashMap<String, SettingType>();

    /**
     * Every key listed here also needs a handler in the static block; otherwise getHandler returns
     * null for it.
     */
    public static final String[] SETTING_KEYS = {
		    
            // -------- base -----------
            "wifi_onoff",
            "bluetooth_onoff",
            "mobiledata_onoff",
            "ring_mode",
            "gps_onoff",
            "actionmenu_onoff",
            
            // -----  extra -----------
            "launch_application"
    };

    static {
        handlers.put("wifi_onoff", new WifiOnOffTaskType());
        handlers.put("bluetooth_onoff", new BluetoothOnOffTaskType());
        handlers.put("mobiledata_onoff", new MobileDataOnOffTaskType());
        handlers.put("ring_mode", new RingModeTaskType());
        handlers.put("gps_onoff", new GpsOnOffTaskType());
        handlers.put("actionmenu_onoff", new ActionMenuOnOffTaskType());
        handlers.put("launch_application", new LaunchAppTaskType());
    }

    /**
     * Finds the {@link SettingType} registered for the setting key.
     * 
     * @param settingKey
     *            A setting key.
     * @return The matching {@link SettingType}, or <code>null</code> if none is
     *         registered.
     */
    public static final SettingType getHandler(String settingKey) {
        // Unknown or null keys return null.
        return handlers.get(settingKey);
    }
}
