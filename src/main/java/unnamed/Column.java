/*
 * Runtime-visible method annotation giving the database column that a one-argument setter fills;
 * ColumnSetters reads it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})

public @interface Column {
	public String name();
}
