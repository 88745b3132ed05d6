/*
 * Setting bean with one nullable Boolean property, "enabled", paired through matching getter and
 * setter annotations.
 */
package unnamed;

@JsonBean
public class MobileDataSetting {
	/**
	 * Mapped to the JSON key "enabled"; null until set.
	 */
	private Boolean enabled;

	@JsonGetter(value = "enabled")
	public Boolean getEnabled() {
		return enabled;
	}

	@JsonSetter(value = "enabled")
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
