/*
 * Holds one medal with its ids, date, icon, texts, type and usable flag. Only caption and usable
 * have accessors; the other fields are read and written directly.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MedalBean implements Serializable  {
    public int id;
    public int medalId;
    public String obtainDate;
    public String medalIconUrl;
    public String medalCaption;
    public String medalDetails;
    public String attachIntId;
    public int medalType;
    public boolean usable;

    public String getMedalCaption() {
        return medalCaption;
    }

    public void setMedalCaption(String medalCaption) {
        this.medalCaption = medalCaption;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }
}
