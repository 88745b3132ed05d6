/*
 * Checker that is enabled for every input and, when it rejects, adds a fixed error name to the
 * evaluation context. The error name defaults to "REQUIRED_default" and is the checker's only
 * identity, since equals and hashCode compare nothing else.
 */
package com.belrovel.android.baseapp.forms;

import android.os.Bundle;

import unnamed.Checker;
import unnamed.EvalContext;
import unnamed.Preconditions;

public final class RequiredCheckerDefaultImpl
    implements Checker {

    private static final long serialVersionUID = 1L;

    private final String errorName;


    public RequiredCheckerDefaultImpl() {
        this("REQUIRED_default");
    }


    /**
     * A null error name is rejected here, which lets equals and hashCode use the field without
     * null checks.
     */
    public RequiredCheckerDefaultImpl(final String errorName) {
        Preconditions.checkNotNull(errorName);
        this.errorName = errorName;
    }


    /**
     * Returns true for any bean and any arguments, so this checker never skips itself.
     */
    @Override
    public boolean isEnabled(final Object bean, final Bundle arguments) {
        return true;
    }


    @Override
    public void reject(final EvalContext context, final Bundle arguments) {
        context.addError(this.errorName);
    }


    @Override
    public boolean useBean() {
        return false;
    }


    /**
     * Two instances are equal exactly when their error names are equal, matching hashCode.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (!(obj instanceof RequiredCheckerDefaultImpl)) {
            result = false;
        } else {
            final RequiredCheckerDefaultImpl otherRequiredChecker = (RequiredCheckerDefaultImpl)obj;
            result = this.errorName.equals(otherRequiredChecker.errorName);
        }
        return result;
    }


    @Override
    public int hashCode() {
        return this.errorName.hashCode();
    }

}
