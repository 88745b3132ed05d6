/*
 * Base for formatters that holds the Java type a formatter works with and the key of the error it
 * reports, both checked non-null at construction. Two formatters are equal only when they are of
 * exactly the same class and hold an equal type and an equal error key. The hash uses the type
 * alone, which stays consistent with that equality because equal formatters always share a type.
 */
package com.belrovel.android.baseapp.forms.formatters;

import unnamed.PropertyInfo;
import unnamed.Preconditions;

public abstract class SupportFormatter implements PropertyInfo {

    private static final long serialVersionUID = 1L;

    private final Class<?> requiredType;

    private final String errorName;

    protected SupportFormatter(final Class<?> requiredType, final String errorName) {

        super();

        Preconditions.checkNotNull(requiredType);
        Preconditions.checkNotNull(errorName);

        this.requiredType = requiredType;

        this.errorName = errorName;
    }

    @Override
    public final Class<?> getRequiredType() {
        return requiredType;
    }

    public final String getErrorName() {
        return errorName;
    }

    @Override
    public final boolean equals(final Object other) {

        boolean bRet;

        if (other != this) {

            if (other == null) {
                bRet = false;
            }
            else {
                // Comparing runtime classes rather than using instanceof keeps equality symmetric
                // between different subclasses.
                if (!other.getClass().equals(this.getClass())) {
                    bRet = false;
                }
                else {

                    final SupportFormatter otherFormatter = (SupportFormatter)other;

                    bRet = requiredType.equals(otherFormatter.requiredType) && errorName.equals(otherFormatter.errorName);
                }
            }

        }
        else {
            bRet = true;
        }

        return bRet;
    }

    @Override
    public final int hashCode() {
        return requiredType.hashCode();
    }
}
