/*
 * Serializable WeatherResult holding a condition and the location it was fetched for; name,
 * description and code are stored, but only the condition and location have getters.
 */
package unnamed;

import java.io.Serializable;

public class WeatherInfo implements Serializable, WeatherResult {
    private static final long serialVersionUID = -8139430833043520199L;

    private Integer code = null;
    private String name = "";
    private String description = "";
    private WeatherCondition condition = null;

    /**
     * Package-visible, so code in this package can read the location without the getter.
     */
    WeatherLocation location;

    public WeatherInfo(
            final String name,
            final String description,
            final Integer code,
            final WeatherCondition condition,
            final WeatherLocation location) {
        this.name = name;
        this.description = description;
        this.code = code;
        this.condition = condition;
        this.location = location;
    }

    @Override
    public WeatherCondition getCondition() {
        return condition;
    }

    @Override
    public WeatherLocation getLocation() {
        return location;
    }
}
