package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a setter whose property may be absent, so it can stay null.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})

public @interface JsonOptional {
	
}
