/*
 * Click listener for the custom mode Bluetooth button. It keeps the activity given at construction
 * and calls its public toggleBluetooth on each click.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;

/**
 * Click handler of the Bluetooth button; the custom mode activity's toggleBluetooth toggles
 * Bluetooth.
 */
public class CustomModeBluetoothClickListener implements View.OnClickListener
{
  final CustomModeActivity activity;
  public CustomModeBluetoothClickListener(CustomModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    // The clicked view isn't used; the activity passes its own button id.
    activity.toggleBluetooth();
  }
}
