/*
 * Click listener for the custom mode Wi-Fi button. It keeps the activity given at construction and
 * calls toggleWifi on each click.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;

/**
 * Click handler of the Wi-Fi button; the custom mode activity's toggleWifi toggles Wi-Fi.
 */
public class CustomModeWifiClickListener implements View.OnClickListener
{
  final CustomModeActivity activity;
  public CustomModeWifiClickListener(CustomModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    // The clicked view isn't used; the activity supplies the button id.
    activity.toggleWifi();
  }
}
