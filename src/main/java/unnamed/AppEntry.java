/*
 * Immutable value holding one installed package's name, version name and code, label and icon, all
 * set in the constructor. The adapters read only the name, label and icon through the getters.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An installed package with its label and icon (PackageHelper).
 */
public class AppEntry {
	private final String packageName;
	private final String versionName;
	private final int versionCode;
	private final String label;
	private final Drawable icon;

	/**
	 * All fields are final and copied as given; null values are stored unchanged.
	 */
	public AppEntry(String packageName, String versionName, int versionCode, String label, Drawable icon) {
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.label = label;
		this.icon = icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public Drawable getIcon() {
		return icon;
	}
}
