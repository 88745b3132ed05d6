/*
 * Moves values between a setting bean and its bound views. populate fills the views from a bean,
 * given or freshly instantiated with its @JsonDefault values, and getValue builds a fresh bean
 * from the views while reporting errors per field. saveState and restoreState forward to every
 * binding, and every lookup goes by property name through the shared Fields maps.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

/**
 * A form over the properties of a setting bean: populate shows a bean in the bound views,
 * getValue reads a new bean back from them. Properties without a binding keep the new bean's
 * own value.
 */
public class FormState implements StateHolder {

    /**
     * Getters, setters and formatters by property name, shared with the registry that built them.
     */
    private final FormatterRegistry.Fields fields;

    private final Map<String, SettingBinding> bindings;

    private final Locale locale;

    /** Resolves the error messages */
    private final Context context;

    public FormState(final FormatterRegistry.Fields fields, final Map<String, SettingBinding> bindings,
            final Locale locale, final Context context) {
        this.fields = fields;
        this.bindings = bindings;
        this.locale = locale;
        this.context = context;
    }

    /**
     * Shows a new bean, with the @JsonDefault value of each setter that has one.
     */
    @Override
    public void populate() {
        final Object bean = Reflection.instantiate(fields.valueClass);
        for (final Map.Entry<String, Method> entry : fields.setters.entrySet()) {
            final JsonDefault defaultValue = entry.getValue().getAnnotation(JsonDefault.class);
            final PropertyInfo info = fields.formatters.get(entry.getKey());
            // A default is skipped when the property has no registered formatter, since there is
            // nothing to parse its text with.
            if (defaultValue != null && info != null) {
                // The throwaway EvalContext is never checked, so a default that cannot be parsed
                // reaches the setter as whatever parse returns.
                invoke(entry.getValue(), bean, info.parse(defaultValue.value(), new EvalContext(), locale));
            }
        }
        populate(bean);
    }

    @Override
    public void populate(final Object value) {
        for (final Map.Entry<String, SettingBinding> entry : bindings.entrySet()) {
            final String name = entry.getKey();
            // Every binding name has a getter, because createForm takes its names from properties
            // that were paired with one.
            entry.getValue().setValue(invoke(fields.getters.get(name), value), fields.formatters.get(name));
        }
    }

    /**
     * Empty when a field cannot be read; the first such field shows its error, the others show
     * none.
     */
    @Override
    public StateValue getValue() {
        final Object bean = Reflection.instantiate(fields.valueClass);
        boolean failed = false;
        for (final Map.Entry<String, SettingBinding> entry : bindings.entrySet()) {
            final String name = entry.getKey();
            final SettingBinding binding = entry.getValue();
            // A fresh context per field keeps one field's errors from marking the next field as
            // failed.
            final EvalContext evalContext = new EvalContext();
            final Object value = binding.getValue(fields.formatters.get(name), evalContext);
            if (evalContext.hasErrors()) {
                // Example: with fields a, b and c where b and c fail, b shows its message, c has
                // any earlier error cleared, and a's value is still set on the bean that gets
                // discarded.
                binding.setError(failed ? null : evalContext.getFirstMessage(context));
                failed = true;
            } else {
                binding.setError(null);
                invoke(fields.setters.get(name), bean, value);
            }
        }
        return failed ? StateValue.empty() : new StateValue(bean);
    }

    @Override
    public void saveState(final Bundle outState) {
        for (final SettingBinding binding : bindings.values()) {
            binding.onSaveState(outState);
        }
    }

    @Override
    public void restoreState(final Bundle savedState) {
        for (final SettingBinding binding : bindings.values()) {
            binding.onRestoreState(savedState);
        }
    }

    /**
     * Any reflective failure, including an exception thrown inside the getter or setter, is
     * rethrown wrapped in ReflectiveException.
     */
    private static Object invoke(final Method method, final Object target, final Object... args) {
        try {
            return method.invoke(target, args);
        } catch (final Exception e) {
            throw new ReflectiveException(e);
        }
    }
}
