package com.obsano.loopsbycdub.application.application;

import a.m.b_2;

import com.obsano.loopsbycdub.data_controller.DataController;
import com.obsano.loopsbycdub.push_notifications.AwsUtils;
import com.google.firebase.crashlytics.g;
import com.kochava.tracker.a_2;
import com.onesignal.b3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApplicationController extends b_2 {

    /**
     * Set in onCreate and null until the application has been created.
     */
    private static ApplicationController instance;

    private DataController dataController;

    private static final String KOCHAVA_ID = "YOUR_KOCHAVA_APP_GUID";
    private static final boolean ENABLE_CRASHLYTICS = true;

    public static ApplicationController getInstance() {
        return instance;
    }

    private void initCrashLogger() {
        g.a().c(ENABLE_CRASHLYTICS);
    }

    private void initKochava() {

        final a_2 k = a_2.h();
        k.a(getApplicationContext(), KOCHAVA_ID);

        // record session event
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The session timestamp uses the device's default locale and time zone.
        final com.kochava.tracker.events.b_2 event = com.kochava.tracker.events.a_2.f("Session started");
        event.d(simpleDateFormat.format(new Date()));
        event.a();
    }

    public DataController getDataController() {
        // Created on first request and reused for the rest of the process.
        if(dataController == null) {
            dataController = new DataController(this);
        }

        return dataController;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // inits

        instance = this;

        // instance is assigned above, before any of this setup, so code reached from these calls
        // can already use getInstance.
        b3.L0(this);
        b3.F1(b3.b0.VERBOSE, b3.b0.ERROR);
        b3.R1(true);
        b3.E1(false);

        initCrashLogger();

        AwsUtils.registerSns();

        initKochava();
    }
}
