/*
 * Builds its only view in code: one TextView holding the app name, a space and the package's
 * version name.
 */
package com.obsano.loopsbycdub.application.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obsano.loopsbycdub.R;

/**
 * Names the app and its version.
 */
public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Stays empty if the package lookup fails or the version name is null, which leaves just
        // the name followed by a trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        text.setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
        setContentView(text);
    }
}
