// Stand-in for the Aliyun live push SDK (not served): encoder choice.
package com.alivc.live.pusher;

public enum AlivcEncodeModeEnum {
    Encode_MODE_HARD,
    Encode_MODE_SOFT
}
