/*
 * Reads the first entry of the weather array in a JSON response, takes its numeric id and maps it
 * to a WeatherCondition by fixed codes and ranges.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {

    public WeatherCondition conditionFromCode(int code) {
        if (code == 800) {
            return WeatherCondition.ClearSky;
        }

        if (code == 801 || code == 802) {
            return WeatherCondition.FewClouds;
        }

        if (code == 803 || code == 804) {
            return WeatherCondition.Clouds;
        }

        if (code >= 200 && code <= 232) {
            return WeatherCondition.Thunderstorm;
        }

        if (code >= 300 && code <= 500) {
            return WeatherCondition.LowRain;
        }

        if (code >= 501 && code <= 531) {
            return WeatherCondition.Rain;
        }

        if (code >= 600 && code <= 622) {
            return WeatherCondition.Snow;
        }

        if (code >= 700 && code <= 762) {
            return WeatherCondition.Fog;
        }

        // Codes outside every range, such as 100 or 650, fall back to FewClouds; 500 lands in
        // LowRain because the LowRain range ends at 500.
        return WeatherCondition.FewClouds;
    }

    public WeatherCondition conditionFromJson(final String jsonLine) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonLine);
        JSONArray jsonWeather = jsonObject.getJSONArray("weather");
        // Only the first condition object is used; a missing weather key or an empty array throws
        // JSONException.
        JSONObject conditionObject = jsonWeather.getJSONObject(0);
        int code = conditionObject.getInt("id");
        return conditionFromCode(code);
    }
}
