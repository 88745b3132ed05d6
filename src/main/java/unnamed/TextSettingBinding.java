/*
 * Binds one text field to a named setting. setValue writes the property's formatted text, and
 * getValue parses the current text back; both use the binding's locale, and parse problems go into
 * the evaluation context. The field keeps its own text across recreation, so both state hooks do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Implementation of {@link SettingBinding} for text fields ({@link TextView},
 * usually an EditText): the property's formatter converts the value to and from the text.
 */
public class TextSettingBinding extends SettingBinding {
    /** Related text field */
    private final TextView textView;

    /** Constructs binding for the specified text field */
    public TextSettingBinding(Activity hostActivity, View rootView, Locale locale,
            String propertyName, String titleResName, TextView textView) {

        super(hostActivity, rootView, locale, propertyName, titleResName);

        this.textView = textView;
    }

    @Override
    public final void setValue(Object value, PropertyInfo propertyInfo) {
        // Formatting uses the same locale as parsing in getValue, so a value written here is read
        // back under the same rules.
        textView.setText(propertyInfo.format(value, getLocale()));
    }

    /**
     * Blank text gives null; text the formatter cannot read gives null and an error.
     */
    @Override
    public final Object getValue(PropertyInfo propertyInfo, EvalContext evalContext) {
        return propertyInfo.parse(textView.getText().toString(), evalContext, getLocale());
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Do nothing here: an EditText keeps its own text
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Do nothing here: an EditText keeps its own text
    }
}
