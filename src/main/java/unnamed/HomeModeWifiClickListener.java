/*
 * Click listener for a home mode control; the clicked view is ignored and each click calls
 * toggleWifi on the activity given at construction.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;

/**
 * Click handler that asks the home mode activity to toggle Wi-Fi.
 */
public class HomeModeWifiClickListener implements View.OnClickListener
{
  final HomeModeActivity activity;
  public HomeModeWifiClickListener(HomeModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    activity.toggleWifi();
  }
}
