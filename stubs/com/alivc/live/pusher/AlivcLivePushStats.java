// Stand-in for the Aliyun live push SDK (not served): pusher states.
package com.alivc.live.pusher;

public enum AlivcLivePushStats {
    IDLE,
    INIT,
    PREVIEWED,
    PUSHED,
    PAUSED
}
