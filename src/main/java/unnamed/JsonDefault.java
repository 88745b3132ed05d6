/*
 * Runtime annotation on methods holding default value text, read reflectively from setters when a
 * form is populated for a new bean.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Text of the value a setter's property starts with, parsed by the property's formatter. FormState
 * applies it when it fills a form for a new value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})

public @interface JsonDefault {
	public String value();
}
