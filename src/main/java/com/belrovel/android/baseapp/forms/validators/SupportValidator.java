/*
 * Base for validators that holds the one class a validator handles, and answers supports by asking
 * ObjectUtils.isAssignable whether a given class fits that class.
 */
package com.belrovel.android.baseapp.forms.validators;

import unnamed.ObjectUtils;
import unnamed.Validator;

public abstract class SupportValidator implements Validator {

    private static final long serialVersionUID = 1L;

    private final Class<?> supportedClass;

    public SupportValidator(final Class<?> supportedClass) {
        this.supportedClass = supportedClass;
    }

    public final boolean supports(final Class<?> clazz) {
        return ObjectUtils.isAssignable(clazz, supportedClass);
    }
}
