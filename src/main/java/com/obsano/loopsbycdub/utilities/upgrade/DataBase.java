/*
 * SQLiteOpenHelper base that pins subclasses to schema version 3 and the default cursor factory,
 * so a subclass passes only a file name.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DataBase extends SQLiteOpenHelper {
    private static final int DATA_BASE_VERSION = 3;

    public DataBase(Context context, String name) {
        super(context, name, null, DATA_BASE_VERSION);
    }
}
