/*
 * Creates guide pages as empty frames that keep only their position and the page count in
 * arguments, so both survive re-creation. Only the page at position count minus one gets a click
 * handler. That handler starts MainActivity and finishes the guide activity, so back does not
 * return to the guide.
 */
package com.telderex.life.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telderex.life.ui.activity.MainActivity;

/**
 * One page of the first-start guide. The pages are clear (the guide screen draws the pictures
 * behind them); a tap on the last page enters the app.
 */
public class MyFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_COUNT = "count";

    public static MyFragment getInstance(int position, int count) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = new FrameLayout(getActivity());
        // For example, with 4 pages the positions run 0 to 3 and only position 3 matches count -
        // 1.
        if (getArguments().getInt(ARG_POSITION) == getArguments().getInt(ARG_COUNT) - 1) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            });
        }
        return page;
    }
}
