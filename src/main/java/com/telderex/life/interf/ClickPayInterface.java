/*
 * Single no-argument callback an implementer supplies to be told a click succeeded.
 */
package com.telderex.life.interf;

public interface ClickPayInterface {
    void onClickSuccess();
}
