package com.obsano.loopsbycdub.data_model.base;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DataBase extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATA_BASE_VERSION = 3;

    public DataBase(Context context, String DATABASE_NAME) {
        // Every subclass opens its own file at this shared version, so raising it runs onUpgrade
        // in each of those databases.
        super(context, DATABASE_NAME, null, DATA_BASE_VERSION);
    }

}
