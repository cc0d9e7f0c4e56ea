/*
 * Host contract for showing a WaitDialog, optionally with message text, and hiding it.
 */
package com.telderex.life.ui.dialog;

/**
 * 对话框控制器接口
 *
 */
public interface DialogControl {
    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int resid);

    WaitDialog showWaitDialog(String text);

    void hideWaitDialog();
}
