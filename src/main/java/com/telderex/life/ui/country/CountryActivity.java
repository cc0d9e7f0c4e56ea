/*
 * Lists country names beside their dialing codes and returns the tapped pair to the caller as the
 * activity result. Both string arrays are read once in initView and kept in fields, so the click
 * handler can index them by row position.
 */
package com.telderex.life.ui.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;

/**
 * Country / region picker for phone numbers. Returns "countryName" and "countryNumber" (dialing
 * code with "+", e.g. "+852") with RESULT_OK; back returns no data.
 */
public class CountryActivity extends BaseTitleActivity {

    private String[] names;
    private String[] numbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
    }

    @Override
    public void initView() {
        setTopTxt(getString(R.string.country_title));
        names = getResources().getStringArray(R.array.country_names);
        numbers = getResources().getStringArray(R.array.country_numbers);
        // Rows pair the two resource arrays by index, so they must be the same length. For
        // example, names[3] and numbers[3] make row 3 as the name, two spaces, then the code. A
        // numbers array shorter than names throws ArrayIndexOutOfBoundsException here.
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            rows[i] = names[i] + "  " + numbers[i];
        }
        ListView lv_country = (ListView) findViewById(R.id.lv_country);
        lv_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The adapter keeps rows in array order, so the clicked position is also the index
                // into both arrays.
                data.putExtra("countryName", names[position]);
                data.putExtra("countryNumber", numbers[position]);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
