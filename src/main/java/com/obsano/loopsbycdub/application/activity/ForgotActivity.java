/*
 * Runs a password recovery screen: the user enters an email and taps the get button, which shows a
 * progress dialog. An AsyncTask then sends the address through JsonManager.onForgot off the main
 * thread. The background task parses the reply as JSON and posts one Message to a Handler bound to
 * the main thread, which updates the UI. Message code 0 means there was no reply or it could not
 * be parsed, and only hides the dialog. DO_CALL_LOGIN_SUCCESS carries the parsed JSON. A "success"
 * result shows the sent image, hides the form and closes the screen after three seconds; any other
 * result shows the server's msg in an alert.
 */
package com.obsano.loopsbycdub.application.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obsano.loopsbycdub.Global;
import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.web_service.JsonManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message code for a parsed reply; it must differ from 0, which the task sends on failure.
     */
    public static int DO_CALL_LOGIN_SUCCESS = 100;
    ImageButton btnBack;
    ImageButton btnGetPwd;
    ImageView imgSent;
    RelativeLayout lvContain;
    LinearLayout lvHintPwd;
    ProgressDialog progressDialog;
    EditText txtEmail;
    TextView txtHintPwd;
    /**
     * Created on the main thread during construction, so handleMessage runs on the main looper and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ForgotActivity.this.hideHUD();
            } else if (msg.what == ForgotActivity.DO_CALL_LOGIN_SUCCESS) {
                ForgotActivity.this.hideHUD();
                ForgotActivity.this.getSharedPreferences("Preferences", 0).edit();
                JSONObject resultDoc = (JSONObject) msg.obj;
                try {
                    Map<String, Object> retData = Global.jsonToMap(resultDoc);
                    // The "result" entry picks the branch, and the "msg" entry is shown only when
                    // the result is not "success".
                    String result = (String) retData.get("result");
                    String msg2 = (String) retData.get("msg");
                    if (result.equals("success")) {
                        ForgotActivity.this.imgSent.setVisibility(View.VISIBLE);
                        ForgotActivity.this.lvContain.setVisibility(View.INVISIBLE);
                        // The delay of 3000 ms keeps the sent image on screen for three seconds
                        // before finish closes the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ForgotActivity.this.finish();
                            }
                        }, 3000L);
                        return;
                    }
                    AlertDialog alertDialog = new AlertDialog.Builder(ForgotActivity.this).create();
                    alertDialog.setTitle("Message");
                    alertDialog.setMessage(msg2);
                    // -3 is DialogInterface.BUTTON_NEUTRAL, a single OK button that only
                    // dismisses.
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The null check covers the case where showHUD never ran; the isShowing check prevents
     * dismissing twice.
     */
    private void hideHUD() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Uses the given view when it is non-null, otherwise the focused view; if both are null
     * nothing happens. "input_method" is Context.INPUT_METHOD_SERVICE.
     */
    public static void hideKeyboard(Activity activity, View view) {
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
     * Shows the dialog before starting the task, so it is up before any reply can try to hide it.
     */
    public void GetDataFromServer() {
        showHUD("Loading ...");
        getSearchResult();
    }

    public void getSearchResult() {
        new doCallLogin().execute(new Void[0]);
    }

    /**
     * Only btnBack and btnGetPwd have this listener set in onCreate; any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                return;
            case R.id.btnGetPwd:
                GetDataFromServer();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        this.btnBack = (ImageButton) findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(this);
        this.txtEmail = (EditText) findViewById(R.id.txtEmail);
        this.txtHintPwd = (TextView) findViewById(R.id.txtHintPwd);
        this.imgSent = (ImageView) findViewById(R.id.imgSent);
        this.btnGetPwd = (ImageButton) findViewById(R.id.btnGetPwd);
        this.btnGetPwd.setOnClickListener(this);
        this.lvHintPwd = (LinearLayout) findViewById(R.id.lvHintPwd);
        this.lvContain = (RelativeLayout) findViewById(R.id.lvContainEmail);
        // The sent image starts hidden and is shown only by the success branch of the handler.
        this.imgSent.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog is built once and reused, so the title is applied only on the first call. It is
     * not cancelable, so only hideHUD closes it.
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
     * null or unparsable reply. This guarantees that hideHUD runs.
     */
    private class doCallLogin extends AsyncTask<Void, Void, Void> {
        doCallLogin() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            // onForgot runs on the background thread with the email text as typed.
            String resultData = new JsonManager().onForgot(ForgotActivity.this.txtEmail.getText().toString());
            if (resultData != null) {
                try {
                    JSONObject resultDoc = new JSONObject(resultData);
                    Message msg = new Message();
                    msg.what = ForgotActivity.DO_CALL_LOGIN_SUCCESS;
                    msg.obj = resultDoc;
                    ForgotActivity.this.handler.sendMessage(msg);
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    ForgotActivity.this.handler.sendEmptyMessage(0);
                    return null;
                }
            }
            ForgotActivity.this.handler.sendEmptyMessage(0);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
