/*
 * Weather callback for the home screen. It stores the result on the activity, shows the city name
 * and picks a condition icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.homemode.HomeModeActivity;

public class HomeWeatherListener implements WeatherListener
{
  final HomeModeActivity activity;  
  public HomeWeatherListener(HomeModeActivity activity) { this.activity = activity; }
  
  @Override public void onWeatherResult(WeatherResult result)
  {
    // A null result leaves the stored condition and both views unchanged.
    if (result != null)
    {
      activity.meteoCondition = result;
      TextView textView = (TextView)activity.findViewById(R.id.meteoTxt);
      textView.setText(result.getLocation().getCityName());
      int image;
      // Several conditions share icons. Hail, Rain and Thunderstorm use the heavy-rain image,
      // LowRain and Snow use the rain image, and Clouds and Fog use the cloudy one.
      switch (result.getCondition())
      {
        case ClearSky: image = R.drawable.ic_weather_sunny; break;
        case FewClouds: image = R.drawable.ic_weather_cloud_sun; break;
        case Hail:
          image = R.drawable.ic_weather_heavy_rain;
          break;
        case LowRain: image = R.drawable.ic_weather_rain; break;
        case Rain: image = R.drawable.ic_weather_heavy_rain; break;
        case Snow: image = R.drawable.ic_weather_rain; break;
        case Thunderstorm: image = R.drawable.ic_weather_heavy_rain; break;
        case Clouds:
        case Fog:
          image = R.drawable.ic_weather_cloudy;
          break;
        default:
          image = 0;
          break;
      }
      // Zero marks a condition with no icon here, so the image view keeps whatever it showed
      // before.
      if (image != 0)
      {
        ImageView imageView = (ImageView)activity.findViewById(R.id.meteoImage);
        imageView.setImageResource(image);
      }
    }
  }
}
