/*
 * Turns Wi-Fi on or off from its first argument through WifiManager.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... param) {
        // Only the exact string "true" enables Wi-Fi; anything else, including null, disables it.
        final boolean enable = "true".equals(param[0]);
        final WifiManager manager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        if (manager == null)
            return false;
        // Returns WifiManager's own success flag.
        return enable ? manager.setWifiEnabled(true) : manager.setWifiEnabled(false);
    }
}
