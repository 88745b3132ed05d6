/*
 * Implements LocaleProvider by reading Locale.getDefault on every call, so a later change to the
 * JVM default is picked up.
 */
package unnamed;

import java.util.Locale;

/**
 * Gives the device's default locale.
 */
public class DefaultLocaleProvider implements LocaleProvider {

	@Override
	public Locale getLocale() {
		return Locale.getDefault();
	}
}
