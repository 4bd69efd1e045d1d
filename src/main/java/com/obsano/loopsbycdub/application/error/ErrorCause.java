/*
 * Maps an HTTP status code given as a string to a localized explanation: "400" and "406" each get
 * their own message, and any other value, such as "404", gets the undefined-cause text.
 */
package com.obsano.loopsbycdub.application.error;

import android.content.Context;

import com.obsano.loopsbycdub.R;

import java.net.HttpURLConnection;

public class ErrorCause {

    public static String cause(String code, Context context) {

        // code must be non-null, because equals is called on it; the constants are converted to
        // strings, so "400" matches but " 400" does not.
        if(code.equals(String.valueOf(HttpURLConnection.HTTP_BAD_REQUEST))) {
            return context.getString(R.string.http_bad_request_cause);
        } else if(code.equals(String.valueOf(HttpURLConnection.HTTP_NOT_ACCEPTABLE))) {
            return context.getString(R.string.http_not_acceptable_cause);
        }
        return context.getString(R.string.undefined_cause);
    }
}
