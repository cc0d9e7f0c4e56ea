/*
 * Playback parameters for one video: its id, a play flag, auth values, three sts fields, a
 * trial-play URL and the service region.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class VedioPalyDataBean implements Serializable {
    public String vid;//视频ID
    public int playFlag;//播放标识
    public String authInfo;
    public String playAuth;//播放凭证
    public String stsId;
    public String stsKey;
    public String stsToken;
    public String tryPlayVideoUrl;
    public String region;//播放服务的region参数

}
