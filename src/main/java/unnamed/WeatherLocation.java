/*
 * Exposes only a city name; all fields of an implementation must be serializable.
 */
package unnamed;

import java.io.Serializable;

/**
 * Place a weather result refers to. Serializable, because it is saved inside the weather result.
 */
public interface WeatherLocation extends Serializable {
    public String getCityName();
}
