/*
 * Checks a date against optional bounds after DateHelper.truncateDate has truncated it, and adds
 * one error to the context when the date is out of bounds, passing the bounds through
 * DateHelper.formatDate as message arguments. The two-argument constructor truncates its bounds
 * the same way as each checked value, but the setters store bounds exactly as given.
 */
package com.belrovel.android.baseapp.forms.validators;

import java.util.Date;

import unnamed.DateHelper;
import unnamed.EvalContext;

public class DateValidator extends SupportValidator {

    private static final long serialVersionUID = 1L;

    private Date min = null;

    private Date max = null;

    public DateValidator() {
        super(Date.class);
    }

    public DateValidator(final Date minDate, final Date maxDate) {

        super(Date.class);

        if (minDate != null) {
            min = DateHelper.truncateDate(minDate, -1);
        }

        if (maxDate != null) {
            max = DateHelper.truncateDate(maxDate, -1);
        }
    }

    @Override
    public final void validate(final Object argValue, final EvalContext context) {

        // before and after are strict tests, so a value equal to a truncated bound passes and both
        // bounds act as inclusive.
        final Date argDate = DateHelper.truncateDate((Date)argValue, -1);

        if (min != null && max != null && (argDate.before(min) || argDate.after(max))) {
            context.addError(
                    "VALIDATOR_ERROR_DateRangeValue",
                    new Object[]
                    {
                        DateHelper.formatDate(min),
                        DateHelper.formatDate(max)
                    });
        }
        else if (min != null && argDate.before(min)) {
            // Reached only when max is null, because with both bounds set an early date is caught
            // by the range branch.
            context.addError("VALIDATOR_ERROR_DateMinValue", new Object[]{DateHelper.formatDate(min)});
        }
        else if (max != null && argDate.after(max)) {
            context.addError("VALIDATOR_ERROR_DateMaxValue", new Object[]{DateHelper.formatDate(max)});
        }
    }

    public final Date getMin() {
        return min;
    }

    protected final void setMin(final Date min) {
        this.min = min;
    }

    public final Date getMax() {
        return max;
    }

    protected final void setMax(final Date max) {
        this.max = max;
    }
}
