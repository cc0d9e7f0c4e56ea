/*
 * Callbacks a navigator receives when a CustomIndicator adds or replaces it.
 */
package com.aliyun.alivclive.view.indicator;

/**
 * 指示器navigator
 */

public interface IndicatorNavigator {
    void attach();
    void detach();
}
