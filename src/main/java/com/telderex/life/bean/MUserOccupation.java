/*
 * Holds one occupation entry with an id, type, date, sort order, root name and a list of names.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class MUserOccupation implements Serializable {
    public String occId;
    public String occType;
    public String createDate;
    public int sort;
    public String lastRootName;
    public List<String> occName;

    /**
     * Lists sort after lastRootName, unlike the field order, and prints a null occName as "null".
     */
    @Override
    public String toString() {
        return "MUserOccupation [occId=" + occId + ", occType=" + occType
                + ", createDate=" + createDate + ", lastRootName="
                + lastRootName + ", sort=" + sort + ", occName=" + occName
                + "]";
    }

}
