/*
 * Checks a Long against optional inclusive bounds and adds at most one error. It reports the range
 * error when both bounds are set and the value is outside them, and otherwise a minimum or a
 * maximum error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class LongValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Long min = null;

    private Long max = null;

    public LongValidator() {

        super(Long.class);
    }

    public LongValidator(final Long min, final Long max) {

        super(Long.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        // A null argument throws on unboxing once any bound is set; with no bounds, nothing is
        // compared and nothing is reported.
        final Long longValue = (Long)argValue;

        // With min 0 and max 100, a value of -5 gives the range error with {0, 100}, not the
        // minimum error.
        if (min != null && max != null && (longValue < min || longValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && longValue < min) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && longValue > max) {
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final Long getMin() {
        return min;
    }

    protected final void setMin(final Long min) {
        this.min = min;
    }

    public final Long getMax() {
        return max;
    }

    protected final void setMax(final Long max) {
        this.max = max;
    }
}
