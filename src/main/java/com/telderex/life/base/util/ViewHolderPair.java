package com.telderex.life.base.util;

import android.view.View;

/**
 * Pair of RootView and ViewHolder instance. Usually it's useful when creating an Adapter
 * To use ViewHolder pattern, we must get View and specific ViewHolder instance
 *
 * @param <Holder> Type of ViewHolder
 */
public class ViewHolderPair<Holder> {

    /**
     * Value of rootView
     */
    public final View view;
    /**
     * Value of Holder
     */
    public final Holder holder;

    /**
     * Constructor
     *
     * @param view rootView
     * @param holder Holder instance
     */
    public ViewHolderPair(View view, Holder holder) {
        // Both fields are final, so a pair cannot be re-pointed after creation. Keep the root view
        // together with its holder, such as an adapter item's view.
        this.view = view;
        this.holder = holder;
    }
}
