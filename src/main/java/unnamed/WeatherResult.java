package unnamed;

/**
 * Result of a weather lookup, delivered to WeatherListener.
 */
public interface WeatherResult {
    public WeatherCondition getCondition();

    public WeatherLocation getLocation();
}
