/*
 * Coarse weather categories that WeatherParser maps numeric condition codes onto.
 */
package unnamed;

public enum WeatherCondition {
    ClearSky,
    FewClouds,
    Clouds,
    LowRain,
    Rain,
    Thunderstorm,
    Snow,
    Hail,
    Fog
}
