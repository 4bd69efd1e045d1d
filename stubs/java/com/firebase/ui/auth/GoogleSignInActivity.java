// Stand-in for the sign-in screens of FirebaseUI Auth: asks which Google account to use, signs it
// into the Firebase Auth stand-in and finishes with RESULT_OK and the account's IdpResponse. Backing
// out or "Cancel" finishes with RESULT_CANCELED and no response.
package com.firebase.ui.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class GoogleSignInActivity extends Activity {

    private static final String EXAMPLE_ACCOUNT = "musician@example.com";

    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);

        ArrayList<String> providers = intent.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);
        // A missing provider list, or one without Google, ends the screen cancelled with an error
        // message, whereas FirebaseUI falls back to email sign-in when no providers were set.
        if (providers == null || !providers.contains(AuthUI.GOOGLE_PROVIDER)) {
            finishWith(RESULT_CANCELED, null, "No supported sign-in provider was given");
            return;
        }

        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        int logo = intent.getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            logoView.setAdjustViewBounds(true);
            layout.addView(logoView);
        }

        TextView title = new TextView(this);
        title.setText("Choose a Google account");
        title.setPadding(0, padding, 0, padding / 2);
        layout.addView(title);

        email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setText(savedInstanceState != null ? savedInstanceState.getString(IdpResponse.EXTRA_EMAIL)
                : deviceGoogleAccount());
        layout.addView(email, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button signIn = new Button(this);
        signIn.setText("Sign in with Google");
        signIn.setOnClickListener(v -> signIn());
        layout.addView(signIn);

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finishWith(RESULT_CANCELED, null, null));
        layout.addView(cancel);

        setContentView(layout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (email != null) outState.putString(IdpResponse.EXTRA_EMAIL, email.getText().toString());
    }

    /**
     * The email field is prefilled with the first Google account the device shows, or a fixed
     * example address, and stays editable. Google sign-in instead offers only accounts chosen
     * through Google Play services.
     */
    private String deviceGoogleAccount() {
        try {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts.length > 0) return accounts[0].name;
        } catch (SecurityException ignored) {
            // accounts are not visible to this app
        }
        return EXAMPLE_ACCOUNT;
    }

    private void signIn() {
        Task<AuthResult> result = FirebaseAuth.getInstance().signInWithGoogleAccount(email.getText().toString());
        if (result.isSuccessful()) {
            finishWith(RESULT_OK, result.getResult().getUser().getEmail(), null);
        } else {
            email.setError(result.getException().getMessage());
        }
    }

    private void finishWith(int resultCode, String accountEmail, String error) {
        Intent data = null;
        if (accountEmail != null || error != null) {
            data = new Intent()
                    .putExtra(IdpResponse.EXTRA_PROVIDER, AuthUI.GOOGLE_PROVIDER)
                    .putExtra(IdpResponse.EXTRA_EMAIL, accountEmail)
                    .putExtra(IdpResponse.EXTRA_ERROR, error);
        }
        setResult(resultCode, data);
        finish();
    }
}
