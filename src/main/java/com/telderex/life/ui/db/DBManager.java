/*
 * Stores and reads chat user profiles in the local SQLite "users" table, keyed by the chat account
 * name held in IMInfoBean.easemobName. A single eagerly created instance owns the DbOpenHelper,
 * which is built from the application context. saveItemInfo looks the key up and routes to
 * updateItemInfo or insertDb, so writes through it update the existing row for a name rather than
 * add a second one. getIMItemInfo and judgeIdExiest run the same keyed select to read a row or
 * test whether it exists.
 */
package com.telderex.life.ui.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telderex.life.app.AppContext;
import com.telderex.life.mainbean.IMInfoBean;

public class DBManager {
    private DbOpenHelper dbHelper;
    /**
     * Created when the class loads, so the null branch in getInstance runs only if this field has
     * been cleared.
     */
    private static DBManager dbMgr = new DBManager();

    private DBManager() {
        dbHelper = DbOpenHelper.getInstance(AppContext.getInstance().getApplicationContext());

    }

    public synchronized static DBManager getInstance() {
        if (null == dbMgr) {
            dbMgr = new DBManager();
        }
        return dbMgr;
    }


    /**
     * Works as an upsert: an existing row for the name is updated in place, otherwise a new row is
     * inserted. Nothing is written when the database is not open.
     */
    public void saveItemInfo(IMInfoBean item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String easemobName = item.easemobName;
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + IMUserDao.TABLE_NAME + " where " + IMUserDao.COLUMN_NAME_ID + "=?", new String[]{easemobName});
            if (cursor.moveToFirst()) {
                updateItemInfo(db, item);
            } else {
                insertDb(db, item);
            }
            cursor.close();
        }
    }

    /**
     * The key column is always written. The nick, avatar and user id columns are put only when
     * non-null, so a null field leaves that column at its table default.
     */
    private void insertDb(SQLiteDatabase db, IMInfoBean item) {
        ContentValues values = new ContentValues();
        values.put(IMUserDao.COLUMN_NAME_ID, item.getEasemobName());
        if (item.getUserName() != null)
            values.put(IMUserDao.COLUMN_NAME_NICK, item.getUserName());
        if (item.getHeadImgUrl() != null)
            values.put(IMUserDao.COLUMN_NAME_AVATAR, item.getHeadImgUrl());
        if (item.getCustomerId() != null)
            values.put(IMUserDao.COLUMN_NAME_USER_ID, item.getCustomerId());
        db.insert(IMUserDao.TABLE_NAME, null, values);
    }


    /**
     * Builds a bean from the first matching row's user id, avatar and nick. When no row matches,
     * all three are empty strings. The easemob name is not set on the returned bean, and null is
     * returned only when the database is not open.
     */
    public IMInfoBean getIMItemInfo(String easemobName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String uid = "";
        String headImgUrl = "";
        String userName = "";
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + IMUserDao.TABLE_NAME + " where " + IMUserDao.COLUMN_NAME_ID + "=?", new String[]{easemobName});
            if (cursor.moveToFirst()) {
                uid = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_USER_ID));
                headImgUrl = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_AVATAR));
                userName = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_NICK));
            }
            cursor.close();
            IMInfoBean item = new IMInfoBean();
            item.setCustomerId(uid);
            item.setHeadImgUrl(headImgUrl);
            item.setUserName(userName);
            return item;
        }
        return null;
    }


    /**
     * Only non-null fields are written, so a bean carrying just a new nick keeps the stored avatar
     * and user id. Rows are matched by the bean's easemob name, and nothing changes when no row
     * matches.
     */
    public void updateItemInfo(SQLiteDatabase db, IMInfoBean item) {

        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            if (item.getUserName() != null)
                values.put(IMUserDao.COLUMN_NAME_NICK, item.getUserName());
            if (item.getHeadImgUrl() != null)
                values.put(IMUserDao.COLUMN_NAME_AVATAR, item.getHeadImgUrl());
            if (item.getCustomerId() != null)
                values.put(IMUserDao.COLUMN_NAME_USER_ID, item.getCustomerId());
            db.update(IMUserDao.TABLE_NAME, values, IMUserDao.COLUMN_NAME_ID + "=?", new String[]{item.getEasemobName()});
        }
    }

    /**
     * True only when at least one row has this name. False when none matches or the database is
     * not open. The cursor is closed on both open-database paths.
     */
    public boolean judgeIdExiest(String easemobName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + IMUserDao.TABLE_NAME + " where " + IMUserDao.COLUMN_NAME_ID + "=?", new String[]{easemobName});
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        }
        return false;
    }
}
