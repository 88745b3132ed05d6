/*
 * JSON bean with one nullable Boolean, "enabled". Null means the key was never set, which is kept
 * apart from false.
 */
package unnamed;

@JsonBean
public class BluetoothSetting {
	/**
	 * Mapped to the JSON key "enabled" by both accessors; null until set.
	 */
	private Boolean enabled;

	@JsonGetter(value = "enabled")
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * Takes a boxed Boolean, so a JSON null or a missing value leaves the field null rather than
	 * false.
	 */
	@JsonSetter(value = "enabled")
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
