/*
 * Application subclass that starts the app's third-party services once per process and holds a
 * lazily created DataController. onCreate first registers the instance for static lookup. It then
 * configures OneSignal push messaging, sets Crashlytics crash collection, runs the SNS
 * registration, and starts Kochava tracking with a session event. Other code reaches the shared
 * DataController through getInstance().getDataController().
 */
package com.obsano.loopsbycdub.application.application;

import androidx.multidex.MultiDexApplication;

import com.obsano.loopsbycdub.data_controller.DataController;
import com.obsano.loopsbycdub.push_notifications.AwsUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kochava.tracker.Tracker;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApplicationController extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static ApplicationController instance;

    /**
     * Created on the first request and reused for the rest of the process.
     */
    private DataController dataController;

    private static final String KOCHAVA_ID = "YOUR_KOCHAVA_APP_GUID";
    private static final boolean ENABLE_CRASHLYTICS = true;

    public static ApplicationController getInstance() {
        return instance;
    }

    /**
     * Crash collection follows ENABLE_CRASHLYTICS, which is currently on.
     */
    private void initCrashLogger() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(ENABLE_CRASHLYTICS);
    }

    /**
     * Starts the tracker with the app GUID, then sends one "Session started" event stamped with
     * the current time, formatted in the default locale as yyyy-MM-dd HH:mm:ss.
     */
    private void initKochava() {

        final Tracker k = Tracker.getInstance();
        k.startWithAppGuid(getApplicationContext(), KOCHAVA_ID);

        // record session event
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        final com.kochava.tracker.events.EventApi event = com.kochava.tracker.events.Event.buildWithEventName("Session started");
        event.setDate(simpleDateFormat.format(new Date()));
        event.send();
    }

    /**
     * The first caller creates the controller with the application as its context; later callers
     * get the same object.
     */
    public DataController getDataController() {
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

        // The instance is already set at this point, so getInstance returns this object during
        // every later step. OneSignal is initialised before its debug, consent and location
        // settings change. Verbose logs are written while only errors raise alerts, consent is
        // granted up front, and device location is not shared.
        OneSignal.initWithContext(this);
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE); OneSignal.getDebug().setAlertLevel(LogLevel.ERROR);
        OneSignal.setConsentGiven(true);
        OneSignal.getLocation().setShared(false);

        initCrashLogger();

        AwsUtils.registerSns();

        initKochava();
    }
}
