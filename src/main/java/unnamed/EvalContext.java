/*
 * Error sink for form evaluation. Parsers and Checker.reject call addError, and callers then use
 * hasErrors and getFirstMessage. Names and arguments sit in two lists kept at the same indexes,
 * and only the first error is ever turned into text.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors found while a form value is parsed or checked. An error name is the name
 * of a string resource; its arguments fill the string's placeholders.
 */
public final class EvalContext {

    /**
     * Same index as errorArgs; both lists grow only together, in addError.
     */
    private final List<String> errorNames = new ArrayList<String>();

    private final List<Object[]> errorArgs = new ArrayList<Object[]>();

    public void addError(final String name) {
        // An empty array rather than null, so formatting always receives an arguments array.
        addError(name, new Object[0]);
    }

    public void addError(final String name, final Object[] args) {
        errorNames.add(name);
        // Both lists are appended together so the index of a name always matches the index of its
        // arguments.
        errorArgs.add(args);
    }

    public boolean hasErrors() {
        return !errorNames.isEmpty();
    }

    /**
     * The text of the first error, or null when there is none. An error name without a string
     * resource is shown as it is.
     */
    public String getFirstMessage(final Context context) {
        if (errorNames.isEmpty()) {
            return null;
        }
        final String name = errorNames.get(0);
        // Only the first error is formatted; later errors count only toward hasErrors.
        final String message = ResourceHelper.getFormattedString(context, name, errorArgs.get(0));
        return message != null ? message : name;
    }
}
