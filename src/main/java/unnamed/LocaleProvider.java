/*
 * One-method source of the Locale that formatting should use.
 */
package unnamed;

import java.util.Locale;

/**
 * Supplies the locale used for formatting (BaseApplication.getLocale).
 */
public interface LocaleProvider {

	Locale getLocale();
}
