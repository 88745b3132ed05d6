/*
 * One-method check contract; since it is Serializable, implementations must hold only serializable
 * fields.
 */
package unnamed;

import java.io.Serializable;

/**
 * Checks a parsed value and reports each failure as a named error in the context.
 */
public interface Validator extends Serializable {

    void validate(Object value, EvalContext context);
}
