package com.alivc;

/**
 * Common error contract; callers read the code, message, id and optional tag.
 */
@DoNotProguard
public interface IAlivcError {
    /**
     * 获取错误码
     *
     * @return 错误码
     */
    int getErrorCode();

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    String getErrorMessage();

    /**
     * 获取错误标识
     *
     * @return 错误标识
     */
    String getErrorId();

    /**
     * 获取标签
     */
    Object getTag();
}
