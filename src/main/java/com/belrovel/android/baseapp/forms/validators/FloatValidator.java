/*
 * Checks a Float against optional inclusive bounds and adds at most one error. It reports the
 * range error when both bounds are set and the value is outside them, and otherwise a minimum or a
 * maximum error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class FloatValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Float min = null;

    private Float max = null;

    public FloatValidator() {
        super(Float.class);
    }

    public FloatValidator(final Float min, final Float max) {
        super(Float.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final Float floatValue = (Float)argValue;

        // A Float NaN compares false both ways and passes; with min -1 and max 1, a value of 1.5
        // gives the range error.
        if (min != null && max != null && (floatValue < min || floatValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && floatValue < min) {
            // Reached only when max is null, because a set max would have sent a low value to the
            // range branch.
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && floatValue > max) {
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }

    }

    public final Float getMin() {
        return min;
    }

    protected final void setMin(final Float min) {
        this.min = min;
    }

    public final Float getMax() {
        return max;
    }

    protected final void setMax(final Float max) {
        this.max = max;
    }
}
