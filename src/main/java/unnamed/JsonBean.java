package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a setting bean whose properties are named by {@link JsonGetter} and {@link JsonSetter}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})

public @interface JsonBean {
	
}
