/*
 * Keeps a few app-wide flags in a private SharedPreferences file: whether free loops and free
 * videos were downloaded, and whether a purchase was made together with its date. Setters write
 * through an editor and commit synchronously. Getters fall back to false or null when a key was
 * never written.
 */
package com.obsano.loopsbycdub.data_model;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingDataModel {

    private static final String FILE_NAME = "setting_shared_preferences";

    private static final String FREE_LOOPS_DOWNLOADED = "free_loops_downloaded";
    private static final String FREE_VIEW_DOWNLOADED = "free_video_downloaded";
    private static final String PURCHASED = "purchased";
    private static final String DATE = "date";
    /**
     * Used for every preference lookup; the preferences object is fetched again on each call
     * rather than held.
     */
    private Context context;

    public SettingDataModel(Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null unless the purchased flag is set. Otherwise it parses the string saved by
     * setPurchased, and also returns null when that parse fails.
     */
    public Date getPurchasedDate() {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences.getBoolean(PURCHASED, false)) {
            SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return DATE_FORMAT.parse(preferences.getString(DATE, ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isFreeLoopsDownloaded() {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(FREE_LOOPS_DOWNLOADED, false);
    }

    public boolean isFreeVideoDownloaded() {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(FREE_VIEW_DOWNLOADED, false);
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public void setFreeLoopsDownloaded() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(FREE_LOOPS_DOWNLOADED, true);
        editor.commit();
    }

    public void setFreeVideoDownloaded() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(FREE_VIEW_DOWNLOADED, true);
        editor.commit();
    }

    /**
     * Stores the flag and the date string in one commit. The parts are not zero-padded, so month
     * index 2 and day 7 are written as year-3-7, which the yyyy-MM-dd parse in getPurchasedDate
     * still reads back.
     */
    public void setPurchased(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based
        String dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PURCHASED, true);
        editor.putString(DATE, dateStr);
        editor.commit();
    }
}
