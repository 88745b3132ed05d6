/*
 * Location listener bound to a sleep mode activity: each fix is passed to loadWeatherForLocation,
 * and an IOException from it is only printed, so the callback returns normally and the next fix
 * tries again. The status and provider callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

import java.io.IOException;

public class SleepModeLocationListener
  implements LocationListener
{
  final SleepModeActivity activity;

  public SleepModeLocationListener(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each network fix reloads the weather for its place. A geocoder failure only skips this update.
   */
  @Override
  public void onLocationChanged(Location location)
  {
    try
    {
      this.activity.loadWeatherForLocation(location);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }

  @Override
  public void onProviderEnabled(String provider)
  {
  }

  @Override
  public void onProviderDisabled(String provider)
  {
  }
}
