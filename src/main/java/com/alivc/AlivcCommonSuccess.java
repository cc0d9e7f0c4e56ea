/*
 * Mutable holder for one success identifier, set by the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.alivc;

@DoNotProguard
public class AlivcCommonSuccess {

    private String mSuccessId;

    @DoNotProguard
    public AlivcCommonSuccess(String successId) {
        setSuccessId(successId);
    }

    @DoNotProguard
    public AlivcCommonSuccess() {

    }

    @DoNotProguard
    public String getSuccessId() {
        return mSuccessId;
    }

    @DoNotProguard
    public void setSuccessId(String successId) {
        mSuccessId = successId;
    }
}
