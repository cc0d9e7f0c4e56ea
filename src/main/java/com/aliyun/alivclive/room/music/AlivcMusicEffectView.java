/*
 * A RelativeLayout that can be inflated from XML and adds no behaviour of its own.
 */
package com.aliyun.alivclive.room.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 音乐特效操作的view
 */
public class AlivcMusicEffectView extends RelativeLayout {

    public AlivcMusicEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
