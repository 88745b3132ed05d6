/*
 * Contract for one form check, Serializable so checkers can be put in a Bundle. isEnabled decides
 * whether the check applies, with useBean telling whether a bean is needed, and reject records the
 * error in an EvalContext.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A condition on a form value. When it is enabled and not met, reject adds its error to the
 * context.
 */
public interface Checker extends Serializable {

    /**
     * When useBean returns false, an implementation must be able to decide without the bean.
     */
    boolean isEnabled(Object bean, Bundle arguments);

    void reject(EvalContext context, Bundle arguments);

    /**
     * Whether isEnabled needs the bean.
     */
    boolean useBean();
}
