package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.sleepmode.SleepModeActivity;

public class WeatherUpdateListener
  implements WeatherListener
{
  final SleepModeActivity activity;

  public WeatherUpdateListener(SleepModeActivity paramSleepModeActivity)
  {
    this.activity = paramSleepModeActivity;
  }

  @Override
  public void onWeatherResult(WeatherResult paramWeatherResult)
  {
    // Cloudy is the default icon, and Clouds and Fog keep it.
    int i = R.drawable.ic_weather_cloudy;
    // A null result leaves the text, the image and the stored condition unchanged.
    if (paramWeatherResult != null)
    {
      this.activity.meteoCondition = paramWeatherResult;
      ((TextView)this.activity.findViewById(R.id.meteoTxt)).setText(paramWeatherResult.getLocation().getCityName());
      switch (paramWeatherResult.getCondition())
      {
      case ClearSky:
        i = R.drawable.ic_weather_sunny;
        break;
      case Clouds:
      case Fog:
        break;
      case FewClouds:
        i = R.drawable.ic_weather_cloud_sun;
        break;
      // Hail, Rain and Thunderstorm share the heavy-rain icon, and Snow uses the plain rain icon.
      case Hail:
        i = R.drawable.ic_weather_heavy_rain;
        break;
      case LowRain:
        i = R.drawable.ic_weather_rain;
        break;
      case Rain:
        i = R.drawable.ic_weather_heavy_rain;
        break;
      case Snow:
        i = R.drawable.ic_weather_rain;
        break;
      case Thunderstorm:
        i = R.drawable.ic_weather_heavy_rain;
        break;
      // An unlisted condition sets 0, so the check below keeps the current image.
      default:
        i = 0;
        break;
      }
      if (i != 0)
        ((ImageView)this.activity.findViewById(R.id.meteoImage)).setImageResource(i);
    }
  }
}
