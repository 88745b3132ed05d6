/*
 * Runs a weather lookup for one city on an AsyncTask. doInBackground builds a City and the request
 * URL from the first argument, downloads JSON with a POST request and parses the condition, then
 * onPostExecute hands the result to the listener. loadWeather sets location, url and parser before
 * fetchWeather uses them, so fetchWeather depends on that order.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

public class WeatherTask extends AsyncTask<String, String, WeatherResult> {
    WeatherParser parser;
    WeatherLocation location;
    private String url;
    WeatherListener listener;

    @Override
    protected WeatherResult doInBackground(String[] cityNames) {
        return loadWeather(cityNames);
    }

    @Override
    protected void onPostExecute(WeatherResult result) {
        notifyListener(result);
    }

    public WeatherTask(final WeatherListener listener) {
        this.listener = listener;
    }

    public WeatherResult fetchWeather() {
        WeatherInfo weatherInfo = null;
        try {
            String jsonLine = downloadJson();
            weatherInfo = new WeatherInfo(
                    "",
                    "",
                    null,
                    parser.conditionFromJson(jsonLine),
                    location
            );

        } catch (Exception e) {
            // Any failure, including a download or parse error, is printed and the method returns
            // null.
            e.printStackTrace();
        }

        return weatherInfo;
    }

    private String downloadJson() {
        RequestSpec requestSpec = HttpRequestFactory
                .forMethod(HttpMethod.POST)
                .createRequest(url);
        FormPostTask resourceDownloadTask = new FormPostTask(requestSpec);
        return resourceDownloadTask.performRequest();
    }

    protected WeatherResult loadWeather(String... cityNames) {
        // Only the first city name is used; an empty argument array throws
        // ArrayIndexOutOfBoundsException.
        String city = cityNames[0];
        location = new City(city);
        // The "*" placeholder is replaced with the URL-encoded city name.
        String wsUrl = "http://api.openweathermap.org/data/2.5/weather?q=*&lang=it";
        url = wsUrl.replace("*", Uri.encode(city));
        parser = new WeatherParser();
        return fetchWeather();
    }

    protected void notifyListener(final WeatherResult result) {
        if (listener != null) {
            listener.onWeatherResult(result);
        }
    }
}
