// Stand-in for the Aliyun live push SDK (not served): hook for a custom beauty filter.
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float skinBuffing, float skinLighten, float skinRuddy, float skinWhiten,
                                 float blurAmount, float enlargmentIntensity, float sharpen);

    void customFilterSwitch(boolean enable);

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
