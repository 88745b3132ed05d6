package unnamed;

@JsonBean
public class WifiOnOffState {
    private Boolean enabled;

    @PropertyGetter(name = "enabled")
    public Boolean getEnabled() {
        return this.enabled;
    }

    @PropertySetter(name = "enabled")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
