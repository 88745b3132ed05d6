/*
 * Checks an Integer against optional inclusive bounds and adds at most one error. It reports the
 * range error when both bounds are set and the value is outside them, and otherwise a minimum or a
 * maximum error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class IntegerValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Integer min = null;

    private Integer max = null;

    public IntegerValidator() {

        super(Integer.class);
    }

    public IntegerValidator(final Integer min, final Integer max) {

        super(Integer.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final Integer intValue = (Integer)argValue;

        // Both bounds are inclusive: with min 1 and max 10, both 1 and 10 pass, and 11 gives the
        // range error with arguments {1, 10}.
        if (min != null && max != null && (intValue < min || intValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && intValue < min) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && intValue > max) {
            // Reached only when min is null, because with both bounds set a high value is handled
            // by the range branch.
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final Integer getMin() {
        return min;
    }

    protected final void setMin(final Integer min) {
        this.min = min;
    }

    public final Integer getMax() {
        return max;
    }

    protected final void setMax(final Integer max) {
        this.max = max;
    }
}
