/*
 * Starts the launch intent of the package named in its first argument.
 */
package unnamed;

import android.content.Intent;

/**
 * Task to launch an Android application.
 */
public final class LaunchAppTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... args) {
        String packageName = args[0];
        boolean success = false;
        try {
            // Any exception thrown while resolving or starting the launch intent is caught and
            // leaves success false.
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            getActivity().startActivity(launchIntent);
            success = true;
        } catch (Exception e) {
        }

        return success;
    }

}
