/*
 * switchTo builds a single transaction: it adds the chosen fragment to containerId if needed,
 * shows it, and hides every other fragment that has been added. The transaction is then committed
 * immediately.
 */
package com.telderex.life.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one of a fixed set of fragments in a container; each is added the first time it is shown
 * and only hidden afterwards, so it keeps its state.
 */
public class FragmentUtil {

    private final Fragment[] fragments;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentUtil(Fragment[] fragments, FragmentManager fragmentManager, int containerId) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void switchTo(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // If position is outside the array, no fragment matches and every added fragment is
            // hidden.
            if (i == position) {
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // commitNow runs synchronously, so isAdded already reflects this switch when switchTo is
        // called next. The AllowingStateLoss variant also lets the commit run after the state has
        // been saved.
        ft.commitNowAllowingStateLoss();
    }
}
