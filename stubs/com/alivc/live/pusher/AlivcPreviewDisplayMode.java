// Stand-in for the Aliyun live push SDK (not served): preview scaling.
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT,
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
