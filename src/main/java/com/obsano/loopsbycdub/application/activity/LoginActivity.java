/*
 * Runs the sign-in screen. Pressing login checks that both fields are non-empty, copies them into
 * email and pwd, shows a progress dialog and starts an AsyncTask. The task calls
 * JsonManager.onSignin off the main thread and posts the parsed JSON to a main-thread Handler. On
 * a "success" result the handler writes the login flag and email to the "Preferences" store, sets
 * HomeActivity.g_Email and HomeActivity.bDownPreviousLoop, and starts HomeActivity. It also saves
 * the typed credentials if remember is on. Any other result shows the server's msg. A remember
 * toggle keeps the "remember" flag in the same store, and onCreate refills the fields from it.
 */
package com.obsano.loopsbycdub.application.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obsano.loopsbycdub.Global;
import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.web_service.JsonManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message code for a parsed reply; 0 is used for a missing or unparsable one.
     */
    public static final int DO_CALL_LOGIN_SUCCESS = 100;
    public static final int RC_SIGN_IN = 10;
    /**
     * Mirrors the stored "remember" flag; onCreate loads it and both the check image and its label
     * flip it.
     */
    boolean bRemember;
    /**
     * Passed to onSignin as the third argument; every path shown sets it to 0.
     */
    int bSocial;
    ImageButton btnForgot;
    ImageButton btnLogin;
    ImageButton btnSignUp;
    /**
     * email and pwd are copied from the fields on the main thread at the login press, and the
     * background task reads these copies.
     */
    String email;
    ImageView imgCheck;
    ProgressDialog progressDialog;
    String pwd;
    EditText txtPassword;
    TextView txtRemember;
    EditText txtUserName;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LoginActivity.this.hideHUD();
            } else if (msg.what == DO_CALL_LOGIN_SUCCESS) {
                LoginActivity.this.hideHUD();
                // One editor holds every write made for this reply; each commit saves what has
                // been put so far.
                SharedPreferences.Editor editor = LoginActivity.this.getSharedPreferences("Preferences",0).edit();
                JSONObject resultDoc = (JSONObject) msg.obj;
                try {
                    Map<String, Object> retData = Global.jsonToMap(resultDoc);
                    // String.class.cast throws ClassCastException if the map holds a non-String
                    // value; a missing key yields null.
                    String result = String.class.cast(retData.get("result"));
                    String msg2 = String.class.cast(retData.get("msg"));
                    Intent intent;
                    if (result.equals("success")) {
                        editor.putBoolean("Login", true);
                        editor.commit();
                        // The same address is assigned to the static HomeActivity.g_Email and
                        // stored under "email".
                        editor.putString("email", HomeActivity.g_Email = LoginActivity.this.email);
                        editor.commit();
                        // Set before HomeActivity is started, so the flag is already true when
                        // that activity is created.
                        HomeActivity.bDownPreviousLoop = true;
                        intent = new Intent(LoginActivity.this, HomeActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if HomeActivity is already in the task,
                        // the activities above it are closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        LoginActivity.this.startActivity(intent);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                        alertDialog.setTitle("Message");
                        alertDialog.setMessage(msg2);
                        alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    // Credentials are saved only after a successful login with remember on; they
                    // are taken from the fields, which still hold the submitted text.
                    if (result.equals("success") && LoginActivity.this.bRemember) {
                        editor.putString("username",LoginActivity.this.txtUserName.getText().toString());
                        editor.putString("password",LoginActivity.this.txtPassword.getText().toString());
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void hideHUD() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Uses the given view when it is non-null, otherwise the focused view; if both are null
     * nothing happens.
     */
    public static void hideKeyboard(Activity activity,View view) {
        View v = activity.getCurrentFocus();
        if (view != null) {
            v = view;
        }
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The dialog is shown before the task starts, so the handler's hideHUD always finds it.
     */
    public void GetDataFromServer() {
        showHUD("Logging...");
        getSearchResult();
    }

    public void getSearchResult() {
        new doCallLogin().execute(new Void[0]);
    }

    public void onClick(View v) {
        AlertDialog alertDialog;
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnForgot:
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            case R.id.btnLogin:
                // Both calls pass a non-null field, so the keyboard is dismissed through each
                // field's window token in turn.
                hideKeyboard(this,this.txtPassword);
                hideKeyboard(this,this.txtUserName);
                // The test is exact, so a single space passes as an email. The username check
                // comes first, so with both fields empty only the email prompt appears.
                if (this.txtUserName.getText().toString().equals("")) {
                    alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Loops By CDub");
                    alertDialog.setMessage("Please enter email.");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                } else if (this.txtPassword.getText().toString().equals("")) {
                    alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Loops By CDub");
                    alertDialog.setMessage("Please enter password.");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                } else {
                    this.email = this.txtUserName.getText().toString();
                    this.pwd = this.txtPassword.getText().toString();
                    // Reset to 0 before every request sent from this button.
                    this.bSocial = 0;
                    GetDataFromServer();
                    break;
                }
            case R.id.btnSignUp:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            // The image and the label share one toggle, so tapping either flips the same state.
            case R.id.imgCheck:
            case R.id.txtRemember:
                SharedPreferences.Editor editor = getSharedPreferences("Preferences",0).edit();
                this.bRemember = !this.bRemember;
                if (this.bRemember) {
                    this.imgCheck.setImageResource(R.drawable.icon_checkbox1);
                } else {
                    this.imgCheck.setImageResource(R.drawable.icon_checkbox);
                    // Turning remember off deletes any saved credentials; turning it on stores
                    // nothing until the next successful login.
                    editor.remove("username");
                    editor.remove("password");
                }
                // The flag is written on both branches, so onCreate sees the latest choice.
                editor.putBoolean("remember", this.bRemember);
                editor.commit();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.txtUserName = (EditText) findViewById(R.id.txtUsername);
        this.txtPassword = (EditText) findViewById(R.id.txtPassword);
        this.imgCheck = (ImageView) findViewById(R.id.imgCheck);
        this.imgCheck.setClickable(true);
        this.imgCheck.setOnClickListener(this);
        this.txtRemember = (TextView) findViewById(R.id.txtRemember);
        this.txtRemember.setClickable(true);
        this.txtRemember.setOnClickListener(this);
        this.btnLogin = (ImageButton) findViewById(R.id.btnLogin);
        this.btnLogin.setOnClickListener(this);
        this.btnSignUp = (ImageButton) findViewById(R.id.btnSignUp);
        this.btnSignUp.setOnClickListener(this);
        this.btnForgot = (ImageButton) findViewById(R.id.btnForgot);
        this.btnForgot.setOnClickListener(this);
        this.bRemember = false;
        this.email = "";
        this.pwd = "";
        this.bSocial = 0;
        SharedPreferences pref = getSharedPreferences("Preferences",0);
        // When remember is set, the fields are refilled from the store, with "" for missing keys.
        // The return skips the unchecked default below.
        if (pref.getBoolean("remember", false)) {
            this.txtUserName.setText(pref.getString("username", ""));
            this.txtPassword.setText(pref.getString("password", ""));
            this.bRemember = true;
            this.imgCheck.setImageResource(R.drawable.icon_checkbox1);
            return;
        }
        this.bRemember = false;
        this.imgCheck.setImageResource(R.drawable.icon_checkbox);
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * The dialog is built once and reused, so the "Logging..." title is set only on the first
     * call; it cannot be cancelled by the user.
     */
    public void showHUD(String title) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(title);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    /**
     * doInBackground sends exactly one message on every path: the parsed reply, or code 0 for a
     * null or unparsable reply. This guarantees that the progress dialog is hidden.
     */
    private class doCallLogin extends AsyncTask<Void, Void, Void> {
        doCallLogin() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            // The request uses the email and pwd copies taken at the login press, not the live
            // field text.
            String resultData = new JsonManager().onSignin(LoginActivity.this.email, LoginActivity.this.pwd, LoginActivity.this.bSocial);
            if (resultData != null) {
                try {
                    JSONObject resultDoc = new JSONObject(resultData);
                    Message msg = new Message();
                    msg.what = DO_CALL_LOGIN_SUCCESS;
                    msg.obj = resultDoc;
                    LoginActivity.this.handler.sendMessage(msg);
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginActivity.this.handler.sendEmptyMessage(0);
                    return null;
                }
            }
            LoginActivity.this.handler.sendEmptyMessage(0);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
