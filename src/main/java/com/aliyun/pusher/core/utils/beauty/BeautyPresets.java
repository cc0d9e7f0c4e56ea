/*
 * Builds six presets once, at class load, from fresh BeautyParams defaults and exposes them as an
 * unmodifiable list.
 */
package com.aliyun.pusher.core.utils.beauty;

import com.aliyun.pusher.core.config.BeautyParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Beauty presets by level (0..5, index = level): level 0 is all zero, level 4 the BeautyParams
 * defaults, the others scale the defaults linearly.
 */
public class BeautyPresets {

    public static final List<BeautyParams> PRESETS;

    static {
        List<BeautyParams> presets = new ArrayList<>();
        for (int level = 0; level <= 5; level++) {
            BeautyParams params = new BeautyParams();
            // Multiplying before dividing keeps integer precision: a default of 50 gives 0, 12,
            // 25, 37, 50 and 62 for levels 0 to 5. min caps the result at 100; for example, 90 at
            // level 5 becomes 112, then 100.
            params.white = Math.min(100, params.white * level / 4);
            params.buffing = Math.min(100, params.buffing * level / 4);
            params.ruddy = Math.min(100, params.ruddy * level / 4);
            params.bigEye = Math.min(100, params.bigEye * level / 4);
            params.slimFace = Math.min(100, params.slimFace * level / 4);
            params.cheekPink = Math.min(100, params.cheekPink * level / 4);
            params.shortenFace = Math.min(100, params.shortenFace * level / 4);
            presets.add(params);
        }
        PRESETS = Collections.unmodifiableList(presets);
    }
}
