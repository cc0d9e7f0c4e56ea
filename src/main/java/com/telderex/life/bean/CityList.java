/*
 * Holds two city strings, cityFirst and cityTwo, as public fields.
 */
package com.telderex.life.bean;

public class CityList {
    /**
     * 城市一
     */
    public String cityFirst;
    /**
     * 城市二
     */
    public String cityTwo;
}
