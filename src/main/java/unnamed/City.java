/*
 * Serializable WeatherLocation that only carries a city name, set once by the constructor; the
 * coordinate and region fields stay null.
 */
package unnamed;

import java.io.Serializable;

public class City implements Serializable, WeatherLocation {
    private static final long serialVersionUID = 7213814882418717906L;

    private Double latitude = null;
    private Double longitude = null;
    private String cityName = null;
    private String region = null;

    public City(final String name) {
        cityName = name;
    }

    @Override
    public String getCityName() {
        return cityName;
    }
}
