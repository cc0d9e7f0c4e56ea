// Stand-in for the Aliyun live face detection library (not served): detects nothing (0 = no
// result).
package com.alivc.live.detect;

import android.content.Context;

public class TaoFaceFilter {

    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
    }

    public long customDetectProcess(long videoFrame, int width, int height, int rotation, int format, long extra) {
        return 0;
    }

    public void customDetectDestroy() {
    }
}
