// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): the account or the error that the
// sign-in screen answered with; there is none when the person backed out.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_EMAIL = "com.firebase.ui.auth.EMAIL";
    static final String EXTRA_PROVIDER = "com.firebase.ui.auth.PROVIDER";
    static final String EXTRA_ERROR = "com.firebase.ui.auth.ERROR";

    private final String providerType;
    private final String email;
    private final Exception error;

    private IdpResponse(String providerType, String email, Exception error) {
        this.providerType = providerType;
        this.email = email;
        this.error = error;
    }

    /**
     * Reads separate string extras and gives null when both e-mail and error are missing, unlike
     * FirebaseUI, which reads one parcelable IdpResponse extra.
     */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null) return null;
        String error = resultIntent.getStringExtra(EXTRA_ERROR);
        String email = resultIntent.getStringExtra(EXTRA_EMAIL);
        if (error == null && email == null) return null;
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER), email,
                error == null ? null : new Exception(error));
    }

    public String getEmail() {
        return email;
    }

    public Exception getError() {
        return error;
    }

    @Override
    public String toString() {
        return "IdpResponse{providerType=" + providerType + ", email=" + email + ", error=" + error + "}";
    }
}
