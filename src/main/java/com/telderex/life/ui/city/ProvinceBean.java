/*
 * Tree nodes for the area picker. A province shows its name and its children are CityBean nodes.
 * Each city's children are plain district strings. The child lists start empty and getChildren
 * returns the live list, so AreaDao fills the tree in place.
 */
package com.telderex.life.ui.city;

import com.pickerview.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities, each with its district names; the area picker shows them as three
 * linked wheels.
 */
public class ProvinceBean implements PickerItem {
    private final String name;
    private final List<CityBean> cityList = new ArrayList<CityBean>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public List<CityBean> getChildren() {
        return cityList;
    }

    public static class CityBean implements PickerItem {
        private final String name;
        private final List<String> districtList = new ArrayList<String>();

        public CityBean(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        @Override
        public List<String> getChildren() {
            return districtList;
        }
    }
}
