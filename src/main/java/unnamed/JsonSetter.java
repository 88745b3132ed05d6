/*
 * Runtime annotation on methods; createFields accepts it only on one-parameter methods, whose
 * parameter type picks the property's formatter.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the property this setter writes. FormatterRegistry builds the form fields from
 * these names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})

public @interface JsonSetter {
	public String value();
}
