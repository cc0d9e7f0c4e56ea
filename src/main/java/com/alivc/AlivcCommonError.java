/*
 * Immutable error value with a code, message, identifier and free-form tag, read through the
 * IAlivcError getters. The constructor is private, so instances come only from the nested builder:
 * callers set the fields they need and call build. Any field left unset stays 0 or null.
 */
package com.alivc;

@DoNotProguard
public class AlivcCommonError implements IAlivcError{
    private int mErrorCode;

    private String mErrorMessage;

    private String mErrorRequest;

    private Object mTag;

    /**
     * Arguments are stored as given, with no checks.
     */
    private AlivcCommonError(int errorCode, String errorMessage, String errorRequest, Object tag) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mErrorRequest = errorRequest;
        mTag = tag;
    }

    @DoNotProguard
    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @DoNotProguard
    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String getErrorId() {
        // The builder's error id is stored in mErrorRequest, so this returns that value.
        return mErrorRequest;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    @DoNotProguard
    public static class AlivcErrorBuilder {
        private int mErrorCode;

        private String mErrorMessage;

        private String mErrorId;

        private Object mTag;

        @DoNotProguard
        public AlivcErrorBuilder setErrorCode(int mErrorCode) {
            this.mErrorCode = mErrorCode;
            return this;
        }

        @DoNotProguard
        public AlivcErrorBuilder setErrorMessage(String mErrorMessage) {
            this.mErrorMessage = mErrorMessage;
            return this;
        }

        @DoNotProguard
        public AlivcErrorBuilder setErrorId(String errorId) {
            mErrorId = errorId;
            return this;
        }

        @DoNotProguard
        public AlivcErrorBuilder setTag(Object tag) {
            mTag = tag;
            return this;
        }

        @DoNotProguard
        public AlivcCommonError build() {
            return new AlivcCommonError(mErrorCode, mErrorMessage, mErrorId, mTag);
        }
    }
}
