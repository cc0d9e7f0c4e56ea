// Stand-in for the Aliyun live beauty filter library (not served): no GPU work; frames pass
// through unchanged, the switch and the parameters are kept.
package com.alivc.live.filter;

public class TaoBeautyFilter {
    private boolean enabled;
    private float[] params = new float[7];

    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float skinBuffing, float skinLighten, float skinRuddy, float skinWhiten,
                                        float blurAmount, float enlargmentIntensity, float sharpen) {
        params = new float[]{skinBuffing, skinLighten, skinRuddy, skinWhiten, blurAmount, enlargmentIntensity, sharpen};
    }

    public void customFilterSwitch(boolean enable) {
        enabled = enable;
    }

    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        return inputTexture;
    }

    public void customFilterDestroy() {
        enabled = false;
    }
}
