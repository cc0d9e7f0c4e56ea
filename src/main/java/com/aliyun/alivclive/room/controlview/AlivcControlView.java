/*
 * Plain FrameLayout with the two standard constructors, so it can be created in code or inflated
 * from XML with attributes.
 */
package com.aliyun.alivclive.room.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for the host's live controls; its tag marks "hidden while the beauty panel is open".
 */
public class AlivcControlView extends FrameLayout {

    public AlivcControlView(Context context) {
        super(context);
    }

    public AlivcControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
