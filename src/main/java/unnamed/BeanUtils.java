package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Helper class to work with JavaBeans objects */
public final class BeanUtils {
    /** Empty array of classes */
    public static final Class[] NO_CLASSES = new Class[] { };

    /** Empty array of objects */
    public static final Object[] NO_ARGS = new Object[] { };

    /**
     * Get map of property types (properties having both getter and setter of the same type).
     *
     * @param beanClass JavaBean class to get property types for
     * @return Map of property types
     */
    public static Map<String, Class<?>> getPropertyTypes(Class<?> beanClass) {
        // Arguments check
        Preconditions.checkNotNull(beanClass);

        // Enumerate methods and find value types
        Map<String, Class<?>> setterTypes = new HashMap<String, Class<?>>();
        // Names are keyed without the prefix and with the first letter lowered, so "getName" and
        // "setName" both map to "name".
        Map<String, Class<?>> getterTypes = new HashMap<String, Class<?>>();

        // Iterate over methods and populate those two maps
        for (Method method : beanClass.getMethods()) {
            // Get method name - go only for getters and setters
            String name = method.getName();
            // An uppercase fourth character is required, so "get", "set", "setup" and "getaway"
            // are not treated as properties. Getters named "isX" are not matched.
            if (name.length() > 3 && Character.isUpperCase(name.charAt(3))) {
                // getMethods includes inherited public methods. For example, getClass yields a
                // getter "class" that has no setter, so it drops out below.
                if (name.startsWith("set")) {
                    // It is a setter method
                    if (method.getParameterTypes().length == 1) {
                        // Add setter to the list using field name without "set" prefix
                        setterTypes.put(StringUtils.uncapitalize(name.substring(3)),
                                method.getParameterTypes()[0]);
                    }
                } else if (name.startsWith("get")) {
                    // It is a getter method
                    if (method.getParameterTypes().length == 0) {
                        // Add getter to the list using field name without "get" prefix
                        getterTypes.put(StringUtils.uncapitalize(name.substring(3)),
                                method.getReturnType());
                    }
                }
            }
        }

        // Find all property names that exist in both getter and setter lists
        Map<String, Class<?>> properties = new HashMap<String, Class<?>>();
        // Only names whose getter type equals the setter type are kept. With overloaded setters,
        // the last one in getMethods order wins, and that order is unspecified.
        for (Map.Entry<String, Class<?>> entry : setterTypes.entrySet()) {
            // Get method name and types
            String name = entry.getKey();
            Class<?> setterType = entry.getValue();

            // Get getter class for the same method name
            Class<?> getterType = getterTypes.get(name);

            // Check that those two classes are the same in both cases
            if (setterType.equals(getterType)) {
                // Add found name and type
                properties.put(name, setterType);
            }
        }

        // Return map of properties to the caller
        return properties;
    }
}
