package unnamed;

@JsonBean
public class LaunchAppSetting {
	/**
	 * Mapped to "packageName"; optional on input, so it can stay null.
	 */
	private String packageName;

	@JsonGetter(value = "packageName")
	public String getRunInBackground() {
		return packageName;
	}

	@JsonOptional
	@JsonSetter(value = "packageName")
	public void setRunInBackground(String packageName) {
		this.packageName = packageName;
	}
}
