// Stand-in for the Aliyun live push SDK (not served): render surface life cycle.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED,
    CREATED,
    CHANGED,
    DESTROYED,
    RECREATED
}
