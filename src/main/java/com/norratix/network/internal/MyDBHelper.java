/*
 * Defines the schema of the single jallevia_fit_details table, which stores per-ear dB and Hz
 * strings for each hearing test, and opens jalleVia.db at version 1 through SQLiteOpenHelper.
 */
package com.norratix.network.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens jalleVia.db. onCreate runs only when the database does not exist yet, so editing the CREATE
 * statement does not change an installed table.
 */
@Deprecated
public class MyDBHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the creation message.
     */
    private final String TAG = MyDBHelper.class.getSimpleName();
    /**
     * sqLite版本号
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * 数库名的
     */
    private static final String DATABASE_NAME = "jalleVia.db";


    /**
     * 创建听力测试表,包括左耳和右耳的数据
     */
    public static final String Listening = "CREATE TABLE jallevia_fit_details (" +
            "id integer primary key autoincrement," +
            "create_time datetime DEFAULT NULL ," +
            "user_id varchar(255) DEFAULT NULL ," +
            "left_data_db varchar(255) DEFAULT NULL ," +
            "right_data_db varchar(255) DEFAULT NULL ," +
            "left_data_hz varchar(255) DEFAULT NULL ," +
            "right_data_hz varchar(255) DEFAULT NULL ," +
            "type int(3) DEFAULT NULL ," +
            "sala int(3) NOT NULL DEFAULT '0' ," +
            "img varchar(255) DEFAULT NULL ," +
            "delet int(2) NOT NULL DEFAULT '0' ," +
            "is_saved int(2) NOT NULL DEFAULT '0' " +
            ")";


    /**
     * Opens no file yet; the database is created or opened on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public MyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Listening);
        Log.d(TAG, "local db table create is success");
    }


    /**
     * Runs only when DATABASE_VERSION is higher than the version stored in the file; with both at
     * 1 it is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
