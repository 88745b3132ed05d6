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

  public SleepModeLocationListener(SleepModeActivity paramSleepModeActivity)
  {
    this.activity = paramSleepModeActivity;
  }

  /**
   * Each network fix reloads the weather for its place. A geocoder failure only skips this update.
   */
  @Override
  public void onLocationChanged(Location paramLocation)
  {
    try
    {
      this.activity.loadWeatherForLocation(paramLocation);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  @Override
  public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }

  @Override
  public void onProviderEnabled(String paramString)
  {
  }

  @Override
  public void onProviderDisabled(String paramString)
  {
  }
}
