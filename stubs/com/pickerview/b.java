// Stand-in for the pickerview library (com.pickerview, not served; obfuscated name kept): one-wheel option popup.
package com.pickerview;

import android.content.Context;

import java.util.ArrayList;

public class b extends com.pickerview.a {

    public interface a {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public b(Context context) {
        super(context);
    }

    public void a(ArrayList<String> options) {
        a(options, false, false, false);
    }

    public void a(String title) {
        setTitle(title);
    }

    /** Selects an option of the wheel. */
    public void a(int option) {
        select(option);
    }

    public void a(final b.a listener) {
        a(new com.pickerview.a.a_2() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                listener.onOptionsSelect(options1, option2, options3);
            }

            @Override
            public void onOptionsSelect(String opt1tx, String opt2tx, String opt3tx) {
            }
        });
    }
}
