/*
 * Checks a Short against optional inclusive bounds and adds at most one error. It reports the
 * range error when both bounds are set and the value is outside them, and otherwise a minimum or a
 * maximum error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class ShortValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Short min = null;

    private Short max = null;

    public ShortValidator() {
        super(Short.class);
    }

    public ShortValidator(final Short min, final Short max) {
        super(Short.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final Short shortValue = (Short)argValue;

        // With min 10 and max 20, a value of 25 gives the range error with {10, 20}; with only min
        // 10 set, it passes.
        if (min != null && max != null && (shortValue < min || shortValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && shortValue < min) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && shortValue > max) {
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final Short getMin() {
        return min;
    }

    /**
     * Being protected, the setters let only subclasses and this package change a bound after
     * construction.
     */
    protected final void setMin(Short min) {
        this.min = min;
    }

    public final Short getMax() {
        return max;
    }

    protected final void setMax(Short max) {
        this.max = max;
    }
}
