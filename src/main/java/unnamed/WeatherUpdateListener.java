/*
 * Updates the sleep mode screen when a weather result arrives, storing the result on the activity,
 * showing the city name and choosing a condition icon. A null result changes nothing on screen.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class WeatherUpdateListener
  implements WeatherListener
{
  final SleepModeActivity activity;

  public WeatherUpdateListener(SleepModeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onWeatherResult(WeatherResult result)
  {
    // Cloudy is the fallback, so Clouds and Fog keep this icon by leaving the switch without
    // changing it.
    int iconRes = R.drawable.ic_weather_cloudy;
    if (result != null)
    {
      // The result is kept on the activity before the views are touched, for later use there.
      this.activity.meteoCondition = result;
      ((TextView)this.activity.findViewById(R.id.meteoTxt)).setText(result.getLocation().getCityName());
      switch (result.getCondition())
      {
      case ClearSky:
        iconRes = R.drawable.ic_weather_sunny;
        break;
      case Clouds:
      case Fog:
        break;
      case FewClouds:
        iconRes = R.drawable.ic_weather_cloud_sun;
        break;
      case Hail:
        iconRes = R.drawable.ic_weather_heavy_rain;
        break;
      case LowRain:
        iconRes = R.drawable.ic_weather_rain;
        break;
      case Rain:
        iconRes = R.drawable.ic_weather_heavy_rain;
        break;
      case Snow:
        // Snow shares the light-rain icon, and Hail and Thunderstorm share the heavy-rain icon
        // with Rain.
        iconRes = R.drawable.ic_weather_rain;
        break;
      case Thunderstorm:
        iconRes = R.drawable.ic_weather_heavy_rain;
        break;
      default:
        // Zero marks a condition with no icon, and the check below then leaves the current image
        // as it is.
        iconRes = 0;
        break;
      }
      if (iconRes != 0)
        ((ImageView)this.activity.findViewById(R.id.meteoImage)).setImageResource(iconRes);
    }
  }
}
