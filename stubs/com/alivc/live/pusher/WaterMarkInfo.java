// Stand-in for the Aliyun live push SDK (not served): one watermark image and its place.
package com.alivc.live.pusher;

public class WaterMarkInfo {
    public String mWaterMarkPath;
    public float mWaterMarkCoordX;
    public float mWaterMarkCoordY;
    public float mWaterMarkWidth;
}
