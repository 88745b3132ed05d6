/*
 * Checks a BigDecimal against optional inclusive bounds and adds at most one error to the
 * evaluation context when the value falls outside them. It reports a range error when both bounds
 * are set and otherwise a minimum or a maximum error; a null bound turns off that side of the
 * check.
 */
package com.belrovel.android.baseapp.forms.validators;

import java.math.BigDecimal;

import unnamed.EvalContext;

public class BigDecimalValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private BigDecimal min = null;

    private BigDecimal max = null;

    public BigDecimalValidator() {
        super(BigDecimal.class);
    }

    public BigDecimalValidator(final BigDecimal min, final BigDecimal max) {
        super(BigDecimal.class);
        this.min = min;
        this.max = max;
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        final BigDecimal bigValue = (BigDecimal)argValue;

        // compareTo ignores scale, so 1.0 and 1.00 both pass a max of 1; with min 0 and max 10, a
        // value of 12 gives the range error carrying both bounds.
        if (min != null && max != null && (bigValue.compareTo(min) < 0 || bigValue.compareTo(max) > 0)) {
            context.addError("VALIDATOR_ERROR_RangeValue", new Object[]{min, max});
        }
        else if (min != null && bigValue.compareTo(min) < 0) {
            context.addError("VALIDATOR_ERROR_MinValue", new Object[]{min});
        }
        else if (max != null && bigValue.compareTo(max) > 0) {
            context.addError("VALIDATOR_ERROR_MaxValue", new Object[]{max});
        }
    }

    public final BigDecimal getMin() {
        return min;
    }

    protected final void setMin(final BigDecimal min) {
        this.min = min;
    }

    public final BigDecimal getMax() {
        return max;
    }

    protected final void setMax(final BigDecimal max) {
        this.max = max;
    }
}
