/*
 * Maps form property names to activity views and wraps each found view in a binding of the
 * matching kind. The view name is the prefix followed by the property name, the title resource
 * name adds "_title", and the loader's locale is handed to every binding it creates.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Locale;

/**
 * Finds the view of each form property in an activity, by the name prefix + property (for example
 * "form_enabled"), and creates its binding.
 */
public final class FormLoader {

    private final Activity activity;

    private final Locale locale;

    private final String prefix;

    public FormLoader(final Activity activity, final Locale locale, final String prefix) {
        this.activity = activity;
        this.locale = locale;
        this.prefix = StringUtils.nullToEmpty(prefix);
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * A Switch binds a Boolean, any other TextView (an EditText) binds text through the
     * property's formatter. Null when the activity has no such view or the view is of another kind.
     */
    public SettingBinding createBinding(final String propertyName) {
        // Example: prefix "form_" and property "enabled" look up the view "form_enabled" and the
        // title resource "form_enabled_title".
        final String viewName = prefix + propertyName;
        final View view = ResourceHelper.findViewByName(activity, viewName);
        // The field's parent holds its error message.
        final View rootView = view != null && view.getParent() instanceof View ? (View) view.getParent() : view;
        final String titleResName = viewName + "_title";
        // Switch is itself a TextView subclass, so it must be tested first or it would get a text
        // binding.
        if (view instanceof Switch) {
            return new SwitchSettingBinding(activity, rootView, locale, propertyName, titleResName, (Switch) view);
        } else if (view instanceof TextView) {
            return new TextSettingBinding(activity, rootView, locale, propertyName, titleResName, (TextView) view);
        } else {
            return null;
        }
    }
}
