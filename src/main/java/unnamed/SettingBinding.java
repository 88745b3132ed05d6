/*
 * Base for the binding of one property: subclasses move values in and out of their view and save
 * or restore its state, while this class holds the shared context and shows field errors. Errors
 * go into an ErrorMessageLayout appended to the root view on the first non-null message and reused
 * afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belrovel.android.baseapp.forms.ErrorMessageLayout;

import java.util.Locale;

/**
 * Binds one bean property to the view that edits it. FormLoader creates the bindings and FormState
 * moves values through them.
 */
public abstract class SettingBinding {
    /** Activity holding the view */
    private final Activity hostActivity;

    /** View that holds the field; the error message goes there */
    private final View rootView;

    /**
     * Locale passed in by FormLoader, exposed to subclasses through getLocale for formatting.
     */
    private final Locale locale;

    private final String propertyName;

    /** Name of the string resource with the field's title */
    private final String titleResName;

    /** Created on the first error */
    private ErrorMessageLayout errorLayout = null;

    public SettingBinding(Activity hostActivity, View rootView, Locale locale,
            String propertyName, String titleResName) {
        this.hostActivity = hostActivity;
        this.rootView = rootView;
        this.locale = locale;
        this.propertyName = propertyName;
        this.titleResName = titleResName;
    }

    /** Shows the value in the view, using the property's formatter where text is needed */
    public abstract void setValue(Object value, PropertyInfo propertyInfo);

    /** Reads the value from the view; errors go to the context */
    public abstract Object getValue(PropertyInfo propertyInfo, EvalContext evalContext);

    public abstract void onSaveState(Bundle outState);

    public abstract void onRestoreState(Bundle savedState);

    /**
     * Shows the message under the field, replacing an earlier one; null clears it. Nothing is shown
     * when the root view is not a ViewGroup.
     */
    public void setError(String message) {
        if (errorLayout == null) {
            // A null message before any error needs no layout, and a root that cannot hold
            // children never gets one.
            if (message == null || !(rootView instanceof ViewGroup)) {
                return;
            }
            errorLayout = new ErrorMessageLayout(hostActivity);
            ((ViewGroup) rootView).addView(errorLayout);
        }
        // Clearing first replaces the old message; with null the empty layout stays attached for
        // later errors. Example: "x" creates the layout, null empties it, and "y" fills the same
        // layout.
        errorLayout.removeAllViews();
        if (message != null) {
            errorLayout.setMessage(message);
        }
    }

    public final Activity getHostActivity() {
        return hostActivity;
    }

    public final Locale getLocale() {
        return locale;
    }

    public final String getPropertyName() {
        return propertyName;
    }

    public final String getTitleResName() {
        return titleResName;
    }
}
