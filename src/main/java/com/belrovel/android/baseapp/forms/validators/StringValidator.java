/*
 * Checks the length of a string against optional inclusive minimum and maximum lengths and adds at
 * most one error to the context, passing the limits as Integer arguments. It reports a
 * range-length error when both limits are set, and otherwise a minimum-length or a maximum-length
 * error.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.EvalContext;

public class StringValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Integer minLength = null;

    private Integer maxLength = null;

    public StringValidator() {
        super(String.class);
    }

    public StringValidator(final Integer minLength, final Integer maxLength) {

        super(String.class);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * Unlike the numeric validators, validate is not final here, so subclasses may replace the
     * length check.
     */
    @Override
    public void validate(final Object argValue, final EvalContext context) {

        final String value = (String)argValue;

        // With minLength 3 and maxLength 8, "ab" (length 2) gives the range-length error with {3,
        // 8}, while "abc" passes.
        if (minLength != null && maxLength != null && (value.length() < minLength || value.length() > maxLength)) {
            context.addError("VALIDATOR_ERROR_RangeLength", new Integer[]{minLength, maxLength});
        }
        else if (minLength != null && value.length() < minLength) {
            context.addError("VALIDATOR_ERROR_MinLength", new Integer[]{minLength});
        }
        else if (maxLength != null && value.length() > maxLength) {
            context.addError("VALIDATOR_ERROR_MaxLength", new Integer[]{maxLength});
        }
    }

    public final Integer getMinLength() {
        return minLength;
    }

    protected final void setMinLength(final Integer minLength) {
        this.minLength = minLength;
    }

    public final Integer getMaxLength() {
        return maxLength;
    }

    protected final void setMaxLength(final Integer maxLength) {
        this.maxLength = maxLength;
    }

}
