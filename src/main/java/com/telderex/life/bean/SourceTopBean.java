/*
 * A SourceBean list with a total; total is stored, not computed from the list, and the list can be
 * null.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class SourceTopBean implements Serializable {

    private List<SourceBean> list;
    private int total;

    public List<SourceBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
