/*
 * CheckBox subclass with only the two constructors; TagListView removes its button drawable and
 * shows the checked state through the background and text colour.
 */
package com.telderex.life.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A tag button in a TagListView; checked state is drawn by its background.
 */
public class TagView extends CheckBox {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
