package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Task to change the Ring Mode of the phone.
 */
public final class RingModeTask extends BaseSettingTask {

    @Override
    protected boolean runCommand(String... args) {
        // Accepts "OFF", "VIBRATE" and "ON"; anything else changes nothing and returns false.
        String mode = args[0];
        boolean result = false;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int ringerMode = -1;
            Integer volume = null;
            if ("OFF".equals(mode)) {
                ringerMode = AudioManager.RINGER_MODE_SILENT;
            } else if ("VIBRATE".equals(mode)) {
                ringerMode = AudioManager.RINGER_MODE_VIBRATE;
            } else if ("ON".equals(mode)) {
                ringerMode = AudioManager.RINGER_MODE_NORMAL;
                // Only ON reads a second argument, the volume. A task without one (the captured
                // state) sets only the mode; a volume that does not parse makes the task fail.
                String param = args.length > 1 ? args[1] : null;
                if (param != null)
                    volume = Integer.valueOf(param);
            }
            if (ringerMode != -1) {
                audioManager.setRingerMode(ringerMode);
                if (volume != null) {
                    int ringVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    // Rounded down: maximum 7 at volume 50 gives 7 * 50 / 100 = 3.
                    int ringVolume = ringVolumeMax * volume / 100;
                    // Flag 0 sets the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
            
                    int notificationVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                    int notificationVolume = notificationVolumeMax * volume / 100;
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationVolume, 0);
                }
                result = true;
            }
        }

        return result;
    }
}
