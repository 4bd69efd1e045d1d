/*
 * Runs a contact form that collects a name and a comment, lets the user pick a subject from a
 * drop-down panel, and hands the message to an email app. Each subject button feeds
 * setSubjectFromButton, which stores the label as the subject, shows it on the subject button and
 * toggles the panel. The panel and the submit button are toggled together, so whenever one is
 * visible the other is hidden. Submitting first runs the name check in ContactCDubValidation,
 * which shows a dialog on failure. Otherwise it builds a mailto SENDTO intent and opens a chooser.
 * onCreate must look up the views before any click handler runs, because every handler
 * dereferences these fields.
 */
package com.obsano.loopsbycdub.application.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.util.ContactCDubValidation;

public class ContactCDubActivity extends AppCompatActivity {

    /**
     * Appended straight after the comment text by openEmailApp, so a comment "Hi" gives a body
     * that starts "Hi" and runs directly into this text.
     */
    private static final String ADDITIONAL_BODY_TEXT = "Sent from android application...";
    private static final String CDUB_EMAIL = "support@helpdesk.example";
    private EditText commentEditText;
    private EditText emailEditText;
    private String fromEmail = "app-sender@mail.example";
    private EditText nameEditText;
    /**
     * Stays null until a subject button is tapped; while it is null, openEmailApp leaves out
     * EXTRA_SUBJECT.
     */
    private String subject;
    private Button subjectButton;
    private View subjectDropDownView;
    private Button submitButton;

    /**
     * getSupportActionBar is non-null here only because setSupportActionBar has just installed the
     * toolbar; the title is hidden and the custom back drawable is routed to onBackPressed.
     */
    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ContactCDubActivity.this.onBackPressed();
            }
        });
    }

    private void initButtons() {
        this.subjectButton = (Button) findViewById(R.id.subjectBtn);
        this.submitButton = (Button) findViewById(R.id.submitBtn);
    }

    private void initEditTextViews() {
        this.nameEditText = (EditText) findViewById(R.id.nameEdtTxt);
        this.emailEditText = (EditText) findViewById(R.id.emailEdtTxt);
        this.commentEditText = (EditText) findViewById(R.id.commentEdtTxt);
    }

    private void initSubjectDropDownView() {
        this.subjectDropDownView = findViewById(R.id.subjectLnrLt);
    }

    /**
     * Each branch leaves the panel and the submit button in opposite states, so the user sees
     * either the subject list or the submit button.
     */
    private void invertSubjectDropDownListState() {
        if (this.subjectDropDownView.getVisibility() == View.VISIBLE) {
            this.subjectDropDownView.setVisibility(View.GONE);
            this.submitButton.setVisibility(View.VISIBLE);
            return;
        }
        this.subjectDropDownView.setVisibility(View.VISIBLE);
        this.submitButton.setVisibility(View.GONE);
    }

    /**
     * Only the name text is checked; on failure the dialog is shown here before false is returned,
     * so callers need only test the result.
     */
    private boolean isValidation() {
        boolean result = true;
        if (!ContactCDubValidation.with(this).nameValidation(this.nameEditText.getText().toString())) {
            result = false;
        }
        if (!result) {
            showValidationDialog();
        }
        return result;
    }

    private void openEmailApp() {
        // A SENDTO intent with a mailto URI limits the match to apps that handle mailto links,
        // addressed to CDUB_EMAIL.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", CDUB_EMAIL, null));
        if (this.subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, this.subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, new StringBuilder(String.valueOf(this.commentEditText.getText().toString())).append(ADDITIONAL_BODY_TEXT).toString());
        startActivity(Intent.createChooser(intent, CDUB_EMAIL));
    }

    /**
     * Shared by all five subject handlers. The tapped button's label becomes the subject and turns
     * the subject button's text black, and the toggle closes the panel that was open during the
     * tap.
     */
    private void setSubjectFromButton(Button button) {
        this.subject = button.getText().toString();
        this.subjectButton.setText(this.subject);
        this.subjectButton.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        invertSubjectDropDownListState();
    }

    /**
     * The message comes from a second ContactCDubValidation.with(this) call, separate from the one
     * in isValidation.
     */
    private void showValidationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.loops_by_cdub);
        builder.setMessage(ContactCDubValidation.with(this).getMessage());
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Each subject handler casts the view to Button, so it must be bound only to Button views.
     */
    public void onAppSupportSubjectClick(View view) {
        setSubjectFromButton((Button) view);
    }

    /**
     * Fields are filled before initActionBar, and all lookups finish before any click can reach a
     * handler.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_cdub);
        initEditTextViews();
        initSubjectDropDownView();
        initButtons();
        initActionBar();
    }

    public void onGeneralMessageSubjectClick(View view) {
        setSubjectFromButton((Button) view);
    }

    public void onLoopSupportSubjectClick(View view) {
        setSubjectFromButton((Button) view);
    }

    public void onOtherSubjectClick(View view) {
        setSubjectFromButton((Button) view);
    }

    public void onSubjectButtonClick(View view) {
        invertSubjectDropDownListState();
    }

    /**
     * The email app opens only when isValidation passes; otherwise its dialog has already been
     * shown.
     */
    public void onSubmitButtonClick(View view) {
        if (isValidation()) {
            openEmailApp();
        }
    }

    public void onVideoSupportSubjectClick(View view) {
        setSubjectFromButton((Button) view);
    }
}
