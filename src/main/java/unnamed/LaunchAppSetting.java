/*
 * JSON bean for one package name, stored under the key "packageName", with its setter marked
 * optional.
 */
package unnamed;

@JsonBean
public class LaunchAppSetting {
	private String packageName;

	@JsonGetter(value = "packageName")
	public String getPackageName() {
		return packageName;
	}

	@JsonOptional
	@JsonSetter(value = "packageName")
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
