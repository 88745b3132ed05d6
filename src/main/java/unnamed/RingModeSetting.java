/*
 * JSON bean for a ring mode string and a volume, with declared defaults of VIBRATE and 50.
 */
package unnamed;

@JsonBean
public class RingModeSetting {
	private String mode;
	/**
	 * Starts at 50, matching the default declared on setVolume.
	 */
	private Integer volume = 50;

	@JsonGetter(value = "mode")
	public String getMode() {
		return mode;
	}

	@JsonDefault(value = "VIBRATE")
	@JsonOptional
	@JsonSetter(value = "mode")
	public void setMode(String mode) {
		this.mode = mode;
	}

	@JsonGetter(value = "volume")
	public Integer getVolume() {
		return volume;
	}

	@JsonDefault(value = "50")
	@JsonSetter(value = "volume")
	public void setVolume(Integer volume) {
		this.volume = volume;
	}
}
