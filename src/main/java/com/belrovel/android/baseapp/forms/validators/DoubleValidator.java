/*
 * Checks a Double against optional inclusive bounds and adds at most one error. It reports the
 * range error when both bounds are set and the value is outside them, and otherwise a minimum or a
 * maximum error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class DoubleValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Double min = null;

    private Double max = null;

    public DoubleValidator() {
        super(Double.class);
    }

    public DoubleValidator(final Double min, final Double max) {
        super(Double.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final Double doubleValue = (Double)argValue;

        // The comparisons unbox to primitive doubles, so a NaN value is neither below min nor
        // above max and passes every check.
        if (min != null && max != null && (doubleValue < min || doubleValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && doubleValue < min) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && doubleValue > max) {
            // With only a max of 2.5 set, a value of 3.0 reaches this branch and reports the max
            // alone.
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final Double getMin() {
        return min;
    }

    protected final void setMin(final Double min) {
        this.min = min;
    }

    public final Double getMax() {
        return max;
    }

    protected final void setMax(final Double max) {
        this.max = max;
    }
}
