/*
 * Turns Bluetooth on or off according to its first argument, calling the adapter only when the
 * state differs.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Task to turn on or off Bluetooth on the device.
 */
public final class BluetoothTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... args) {
        // Any value other than the exact string "true", including null, means turn off.
        boolean bluetoothEnabled = "true".equals(args[0]);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean result = true;
        // No default adapter means the device has no Bluetooth, so the task fails.
        if (adapter == null) {
            result = false;
        } else {
            // If the adapter is already in the requested state, result stays true.
            if (bluetoothEnabled) {
                if (!adapter.isEnabled()) {
                    result = adapter.enable();
                }
            } else {
                if (adapter.isEnabled()) {
                    result = adapter.disable();
                }
            }
        }
        return result;
    }
}
