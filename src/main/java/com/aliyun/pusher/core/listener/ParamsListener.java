/*
 * Callback that hands over a BeautyParams object holding beauty values.
 */
package com.aliyun.pusher.core.listener;

import com.aliyun.pusher.core.config.BeautyParams;

public interface ParamsListener {
    void onParamsChanged(BeautyParams beautyParams);
}
