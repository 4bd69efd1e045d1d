/*
 * Collects an email, a password and a confirmation, checks them locally, and then sends the
 * sign-up request on an AsyncTask. The background task posts its outcome to a main-thread Handler:
 * what 0 when there is no reply or the reply will not parse as JSON, and DO_CALL_LOGIN_SUCCESS
 * with the parsed JSONObject otherwise. The handler dismisses the progress dialog and shows the
 * server's msg in an alert. When result is "success", pressing OK also closes the activity. Both
 * buttons report to the activity's single onClick.
 */
package com.obsano.loopsbycdub.application.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obsano.loopsbycdub.Global;
import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.web_service.JsonManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements
        View.OnClickListener {

    ImageButton btnBack, btnCreateAccount;
    EditText txtEmail, txtPwd, txtConfrim;

    ProgressDialog progressDialog;
    /**
     * The message code for any parsed reply. It is sent whether or not the server reports success,
     * and the handler reads result to tell the two apart.
     */
    public static int DO_CALL_LOGIN_SUCCESS = 100;
    /**
     * Created as a field initializer on the main thread, so handleMessage runs there and can show
     * dialogs, while doCallLogin sends to it from its background thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means the server returned nothing usable. Only the progress dialog is dismissed, and
            // the user gets no message.
            if (msg.what == 0) {
                hideHUD();
            } else if (msg.what == DO_CALL_LOGIN_SUCCESS) {
                hideHUD();

                getSharedPreferences("Preferences", 0).edit();

                JSONObject object = (JSONObject) msg.obj;

                try {
                    // Flattens the reply into a map. result and msg are cast to String, so in the
                    // JSON both are expected to be string values.
                    Map<String, Object> map = Global.jsonToMap(object);
                    String result = (String) map.get("result");
                    String msg_ = (String) map.get("msg");

                    if (result.equals("success")) {
                        AlertDialog alertDlg = new AlertDialog.Builder(SignUpActivity.this).create();
                        alertDlg.setTitle("Loop Studio");
                        alertDlg.setMessage(msg_);
                        alertDlg.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a successful sign-up ends the activity, and only after the
                                // user dismisses the message.
                                finish();
                                dialog.dismiss();
                            }
                        });
                        alertDlg.show();
                    } else {
                        AlertDialog alertDlg = new AlertDialog.Builder(SignUpActivity.this).create();
                        alertDlg.setTitle("Loop Studio");
                        alertDlg.setMessage(msg_);
                        alertDlg.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDlg.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id because onCreate registers this same listener on both buttons.
        switch (v.getId()) {

            case R.id.btnBack:
                finish();
                break;
            case R.id.btnCreateAccount:

                // Hides the keyboard through each field's window token before any dialog or
                // progress indicator appears.
                hideKeyboard(SignUpActivity.this, txtEmail);
                hideKeyboard(SignUpActivity.this, txtPwd);
                hideKeyboard(SignUpActivity.this, txtConfrim);

                // Checks run in order and stop at the first failure: empty email, then empty
                // password, then a password that differs from its confirmation. The server is
                // called only when all three pass. For example, an empty password with an empty
                // confirmation is caught by the second check and never reaches the match test.
                if (txtEmail.getText().toString().equals("")) {

                    AlertDialog alertDlg = new AlertDialog.Builder(SignUpActivity.this).create();
                    alertDlg.setTitle("");
                    alertDlg.setMessage("Please enter email.");
                    alertDlg.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDlg.show();

                } else if (txtPwd.getText().toString().equals("")) {

                    AlertDialog alertDlg = new AlertDialog.Builder(SignUpActivity.this).create();
                    alertDlg.setTitle("");
                    alertDlg.setMessage("Please enter password.");
                    alertDlg.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDlg.show();

                } else if (!txtPwd.getText().toString().equals(txtConfrim.getText().toString())) {

                    AlertDialog alertDlg = new AlertDialog.Builder(SignUpActivity.this).create();
                    alertDlg.setTitle("");
                    alertDlg.setMessage("Doesn't match password. Please retry");
                    alertDlg.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDlg.show();

                } else {
                    GetDataFromServer();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    private void hideHUD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the given view when it is non-null, and otherwise the activity's focused view; if
     * neither exists, nothing happens.
     */
    public static void hideKeyboard(Activity activity, View view) {
        View v = activity.getCurrentFocus();
        if (view != null) {
            v = view;
        }

        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows the progress dialog before the request starts. The handler hides it for both message
     * codes.
     */
    public void GetDataFromServer() {
        showHUD("Sign Up...");
        getSearchResult();
    }

    public void getSearchResult() {
        new doCallLogin().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        txtConfrim = (EditText) findViewById(R.id.txtConfrim);

        btnCreateAccount = (ImageButton) findViewById(R.id.btnCreateAccount);
        btnCreateAccount.setOnClickListener(this);
    }

    /**
     * The dialog is built once and then reused, so its message stays the text from the first call
     * and later calls only show it again. It cannot be cancelled by the user, so it stays up until
     * hideHUD.
     */
    public void showHUD(String strText) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(strText);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private class doCallLogin extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            JsonManager jobj = new JsonManager();
            // Sends the email and password text as it is when the task runs; a null reply means no
            // response body was obtained.
            String result = jobj.onSignup(txtEmail.getText().toString(), txtPwd.getText().toString());
            // A null result, or a reply that is not valid JSON, is reported as message 0.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);

                    // The parsed object travels in msg.obj to the handler, which reads result and
                    // msg from it.
                    Message msg = new Message();
                    msg.what = DO_CALL_LOGIN_SUCCESS;
                    msg.obj = json;
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(0);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }
}
