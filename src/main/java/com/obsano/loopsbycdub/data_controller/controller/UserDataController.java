/*
 * Keeps the Application it is given, but every method body is empty, so calling any of them has no
 * effect.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.app.Application;

public class UserDataController {

    private static final String TAG_KD = "KinveyDebug";

    private Application application;

    public UserDataController(Application application) {
        this.application = application;
    }

    public void initUserData() {
    }

    private void initPushNotification() {
    }

    private void loginUser() {
    }

    public void logout() {
    }
}
