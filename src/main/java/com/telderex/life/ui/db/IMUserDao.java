/*
 * Thin facade over the DBManager singleton for saving, reading and testing chat user rows. It also
 * holds the table and column names that DBManager builds its SQL from.
 */
package com.telderex.life.ui.db;

import com.telderex.life.mainbean.IMInfoBean;

public class IMUserDao {

    public void saveItem(IMInfoBean item) {
        DBManager.getInstance().saveItemInfo(item);
    }

    public IMInfoBean getItem(String easemobName) {
        return DBManager.getInstance().getIMItemInfo(easemobName);
    }


    public static final String TABLE_NAME = "users";
    /**
     * This key column is the one every select and update in DBManager filters on.
     */
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_USER_ID = "userid";

    public boolean judgeIdExiest(String easemobName) {
        return DBManager.getInstance().judgeIdExiest(easemobName);
    }

}
