/*
 * Parses the bundled area JSON into a three-level list of provinces, their cities and each city's
 * district names. Both public getters run the same full parse on every call and read the asset
 * again each time. So each caller gets a new list it may change without affecting others. Any read
 * or parse failure is logged rather than thrown. The caller then gets the provinces finished
 * before the failure, possibly none, and never a partly built province.
 */
package com.telderex.life.ui.city;

import android.content.Context;

import com.telderex.life.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Province / city / district names for the area pickers, read from assets/area.json
 * ({"province": {"city": ["district", ...]}}). The result is an ArrayList, as the pickers take.
 */
public class AreaDao {
    private static final String AREA_FILE = "area.json";

    public static ArrayList<ProvinceBean> getAllProvince(Context context) {
        return load(context);
    }

    public static ArrayList<ProvinceBean> getPersonInfoProvince(Context context) {
        return load(context);
    }

    private static ArrayList<ProvinceBean> load(Context context) {
        ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
        try {
            JSONObject root = new JSONObject(readAsset(context, AREA_FILE));
            // Each root key is a province name and its value must be an object; otherwise
            // getJSONObject throws and the parse stops at this province.
            for (Iterator<String> p = root.keys(); p.hasNext(); ) {
                String provinceName = p.next();
                ProvinceBean province = new ProvinceBean(provinceName);
                JSONObject cities = root.getJSONObject(provinceName);
                for (Iterator<String> c = cities.keys(); c.hasNext(); ) {
                    String cityName = c.next();
                    ProvinceBean.CityBean city = new ProvinceBean.CityBean(cityName);
                    // A city's value must be an array of strings; an empty array gives a city with
                    // no districts.
                    JSONArray districts = cities.getJSONArray(cityName);
                    for (int i = 0; i < districts.length(); i++) {
                        city.getChildren().add(districts.getString(i));
                    }
                    province.getChildren().add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            Logger.e("AreaDao", "read " + AREA_FILE + " failed", e);
        }
        return provinces;
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1 and decodes only once the whole file is
            // buffered, so a multibyte UTF-8 character split across two chunks still decodes
            // correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the asset stream even when a read throws; the
            // IOException still reaches the catch in load.
            in.close();
        }
    }
}
