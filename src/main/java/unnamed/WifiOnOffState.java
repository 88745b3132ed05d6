/*
 * Bean used by the encode and decode methods of WifiOnOffTaskType, holding one nullable enabled
 * flag.
 */
package unnamed;

@JsonBean
public class WifiOnOffState {
    private Boolean enabled;

    @JsonGetter("enabled")
    public Boolean getEnabled() {
        return this.enabled;
    }

    @JsonSetter("enabled")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
