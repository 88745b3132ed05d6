/*
 * Receives WeatherTask's result on the UI thread; the result may be null.
 */
package unnamed;

public interface WeatherListener {
    public void onWeatherResult(WeatherResult result);
}
