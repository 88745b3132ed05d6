/*
 * Checks a Byte against optional inclusive bounds and adds at most one error to the context. It
 * reports the range error when both bounds are set and the value lies outside, and otherwise a
 * minimum or a maximum error for whichever single bound is set.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class ByteValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Byte min = null;

    private Byte max = null;

    public ByteValidator() {
        super(Byte.class);
    }

    public ByteValidator(final Byte min, final Byte max) {
        super(Byte.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final Byte byteValue = (Byte)argValue;

        // Both sides unbox for the comparison; with min 1 and max 5, a value of 0 gives the range
        // error, not the minimum one.
        if (min != null && max != null && (byteValue < min || byteValue > max)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && byteValue < min) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && byteValue > max) {
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final Byte getMin() {
        return min;
    }

    protected final void setMin(final Byte min) {
        this.min = min;
    }

    public final Byte getMax() {
        return max;
    }

    protected final void setMax(final Byte max) {
        this.max = max;
    }
}
