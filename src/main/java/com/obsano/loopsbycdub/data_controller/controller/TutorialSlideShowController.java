/*
 * Writes a tutorial-shown flag into the private tutorial_preference SharedPreferences file, while
 * isTutorialShown does not read it back.
 */
package com.obsano.loopsbycdub.data_controller.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialSlideShowController {

    private static final String TUTORIAL_PREFERENCE = "tutorial_preference";
    private static final String PARAM_TUTORIAL_SHOW = "param_tutorial_shown";

    private final SharedPreferences preferences;

    public TutorialSlideShowController(Context context) {
        preferences = context.getSharedPreferences(TUTORIAL_PREFERENCE, Context.MODE_PRIVATE);
    }

    public void setTutorialShown() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PARAM_TUTORIAL_SHOW, true);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // returning no success result.
        editor.apply();
    }

    public boolean isTutorialShown() {
        // The stored flag is not consulted; the tutorial always counts as shown
        return true;
    }
}
