/*
 * One shared validator for the contact form. with() ignores its context and always returns the
 * same instance, so every caller shares one message.
 */
package com.obsano.loopsbycdub.application.util;

import android.content.Context;

/**
 * Checks the contact form; after a failed check getMessage() says what to correct.
 */
public class ContactCDubValidation {

    private static final ContactCDubValidation INSTANCE = new ContactCDubValidation();

    private String message = "";

    private ContactCDubValidation() {
    }

    public static ContactCDubValidation with(Context context) {
        return INSTANCE;
    }

    public boolean nameValidation(String name) {
        if (name == null || name.trim().isEmpty()) {
            // A passing check leaves this text unchanged, so it is only meaningful after a false
            // result.
            message = "Please enter your name.";
            return false;
        }
        return true;
    }

    public String getMessage() {
        return message;
    }
}
