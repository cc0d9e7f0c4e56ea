/*
 * Single no-argument callback used to report a completed payment.
 */
package com.telderex.life.interf;

public interface PaySuccessInterface {
     void onPaySuccess();
}
