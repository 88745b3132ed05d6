package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import java.util.Locale;

/**
 * Special implementation of {@link SettingBinding} to work with boolean
 * switches ({@link Switch}).
 */
public class SwitchSettingBinding extends SettingBinding {
    /** Related switch */
    private final Switch switchView;

    /** Constructs binding for the specified switch */
    public SwitchSettingBinding(Activity hostActivity, View rootView, Locale locale,
            String propertyName, String titleResName, Switch switchView) {

        super(hostActivity, rootView, locale, propertyName, titleResName);

        // Save reference to related switch
        this.switchView = switchView;
    }

    @Override
    public final void setValue(Object value, PropertyInfo propertyInfo) {
        // Update switch state depending on passed value
        Boolean isOn = (Boolean) value;
        // A null value leaves the switch off instead of failing when it is unboxed.
        switchView.setChecked(isOn == null ? false : isOn.booleanValue());
    }

    /**
     * Always returns a non-null Boolean from the switch state, so a null passed to setValue reads
     * back as false.
     */
    @Override
    public final Object getValue(PropertyInfo propertyInfo, EvalContext evalContext) {
        // Read switch state and convert it to boolean object
        return switchView.isChecked();
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Do nothing here because we detect all state we need from the
        // fields themselves
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Do nothing here because we detect all state we need from the
        // fields themselves
    }
}
