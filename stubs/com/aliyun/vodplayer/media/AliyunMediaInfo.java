// Stand-in for the Aliyun VOD player SDK (not served): what a prepared media offers. Without real
// media every quality's size is unknown (0).
package com.aliyun.vodplayer.media;

import java.util.List;

public class AliyunMediaInfo {
    private final List<String> qualities;

    AliyunMediaInfo(List<String> qualities) {
        this.qualities = qualities;
    }

    public List<String> getQualities() {
        return qualities;
    }

    public int getSize(String quality) {
        return 0;
    }
}
