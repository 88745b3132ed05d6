/*
 * Serializable contract pairing a value type with parse and format over a locale.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

/**
 * Formatter of one value type: converts between the value and the text a form field shows.
 * FormatterRegistry keeps one per required type.
 */
public interface PropertyInfo extends Serializable {

    /**
     * The registry's key; a property whose setter parameter type equals it uses this formatter.
     */
    Class<?> getRequiredType();

    /**
     * Gives null for blank text. Text that cannot be read adds an error to the context and gives
     * null.
     */
    Object parse(String text, EvalContext context, Locale locale);

    String format(Object value, Locale locale);
}
