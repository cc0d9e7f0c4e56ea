/*
 * Owns the one SQLite file for IM users and creates its single table the first time it is opened.
 * getInstance builds the helper lazily from the application context, so a passed-in activity is
 * not kept. The method is synchronized, so two threads cannot build separate helpers.
 */
package com.telderex.life.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database per process holding IMUserDao's table of IM users (easemob name, nick, avatar,
 * customer id).
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "im_users.db";
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names come from IMUserDao, so the table and the DAO stay in step. The id column
        // is the primary key, so a second row with the same id conflicts with the first.
        db.execSQL("CREATE TABLE " + IMUserDao.TABLE_NAME + " ("
                + IMUserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + IMUserDao.COLUMN_NAME_NICK + " TEXT, "
                + IMUserDao.COLUMN_NAME_AVATAR + " TEXT, "
                + IMUserDao.COLUMN_NAME_USER_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
