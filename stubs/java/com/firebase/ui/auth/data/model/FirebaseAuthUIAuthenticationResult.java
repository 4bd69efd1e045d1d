// Stand-in for com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult (FirebaseUI Auth):
// the result code of the sign-in screen with its IdpResponse.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.IdpResponse;

public class FirebaseAuthUIAuthenticationResult {

    private final int resultCode;
    private final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(int resultCode, IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    /**
     * Returns a primitive int here, where FirebaseUI returns an Integer.
     */
    public int getResultCode() {
        return resultCode;
    }

    public IdpResponse getIdpResponse() {
        return idpResponse;
    }

    @Override
    public String toString() {
        return "FirebaseAuthUIAuthenticationResult{resultCode=" + resultCode + ", idpResponse=" + idpResponse + "}";
    }
}
