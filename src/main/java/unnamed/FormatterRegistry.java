/*
 * Registers formatters by value type and turns a bean class into form fields and forms.
 * createFields scans the class's public methods for annotated getters and setters, keeps only
 * names whose getter and setter agree in type, and attaches the formatter registered for that
 * type. createForm then asks a FormLoader for a binding per property and wraps them in a FormState
 * with the loader's locale and this registry's context. Formatters must be registered before
 * createFields, since the lookup happens there.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one formatter ({@link PropertyInfo}) per value type and builds forms for setting beans.
 * A bean's properties are named by its {@link JsonGetter} and {@link JsonSetter} annotations.
 */
public final class FormatterRegistry implements FormFactory<FormatterRegistry.Fields> {

    /**
     * The properties of one bean class: getter, setter and formatter by property name.
     */
    public static final class Fields {

        /**
         * Bean class the form instantiates in populate and getValue.
         */
        final Class<?> valueClass;

        /**
         * Linked maps keep the order properties were added, which becomes the order of the form's
         * bindings.
         */
        final Map<String, Method> getters = new LinkedHashMap<String, Method>();

        final Map<String, Method> setters = new LinkedHashMap<String, Method>();

        /**
         * A value is null when no formatter was registered for the property's type.
         */
        final Map<String, PropertyInfo> formatters = new LinkedHashMap<String, PropertyInfo>();

        Fields(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }
    }

    /** Resolves the error messages of the forms */
    private final Context context;

    private final LocaleProvider localeProvider;

    /**
     * Keyed by exact class, so a subclass or the primitive counterpart of a registered type finds
     * nothing.
     */
    private final Map<Class<?>, PropertyInfo> formatters = new HashMap<Class<?>, PropertyInfo>();

    public FormatterRegistry(final Context context, final LocaleProvider localeProvider) {
        this.context = context;
        this.localeProvider = localeProvider;
    }

    /**
     * A later formatter for the same type replaces the earlier one.
     */
    public void register(final PropertyInfo info) {
        formatters.put(info.getRequiredType(), info);
    }

    /**
     * Null when no formatter is registered for the type.
     */
    private PropertyInfo getFormatter(final Class<?> type) {
        return formatters.get(type);
    }

    /**
     * A property needs a @JsonGetter without parameters and a @JsonSetter with one parameter of
     * the getter's type under the same name.
     */
    @Override
    public Fields createFields(final Class<?> valueClass) {
        final Map<String, Method> getters = new HashMap<String, Method>();
        final Map<String, Method> setters = new HashMap<String, Method>();
        // getMethods yields only public methods, inherited ones included; when two methods carry
        // the same annotation name, the later one in this iteration wins.
        for (final Method method : valueClass.getMethods()) {
            final JsonGetter getter = method.getAnnotation(JsonGetter.class);
            if (getter != null && method.getParameterTypes().length == 0) {
                getters.put(getter.value(), method);
            }
            final JsonSetter setter = method.getAnnotation(JsonSetter.class);
            if (setter != null && method.getParameterTypes().length == 1) {
                setters.put(setter.value(), method);
            }
        }
        final Fields fields = new Fields(valueClass);
        // Iteration follows the HashMap, so property order is not the declaration order of the
        // class.
        for (final Map.Entry<String, Method> entry : setters.entrySet()) {
            final String name = entry.getKey();
            final Class<?> type = entry.getValue().getParameterTypes()[0];
            final Method getter = getters.get(name);
            // Types must be equal: a Boolean getter does not pair with a boolean setter, and that
            // name is dropped.
            if (getter != null && getter.getReturnType().equals(type)) {
                fields.getters.put(name, getter);
                fields.setters.put(name, entry.getValue());
                fields.formatters.put(name, getFormatter(type));
            }
        }
        return fields;
    }

    /**
     * Properties without a view in the loader's activity get no binding.
     */
    @Override
    public FormState createForm(final Fields fields, final FormLoader loader) {
        final Map<String, SettingBinding> bindings = new LinkedHashMap<String, SettingBinding>();
        for (final String name : fields.setters.keySet()) {
            final SettingBinding binding = loader.createBinding(name);
            if (binding != null) {
                bindings.put(name, binding);
            }
        }
        return new FormState(fields, bindings, loader.getLocale(), context);
    }
}
