// Stand-in for the Aliyun live push SDK (not served): hook for a custom face detector.
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long videoFrame, int width, int height, int rotation, int format, long extra);

    void customDetectDestroy();
}
