/*
 * Single callback handed one image URL string to preview.
 */
package com.telderex.life.interf;

public interface OnWebViewImageListener {
    void showImagePreview(String imageUrl);
}
