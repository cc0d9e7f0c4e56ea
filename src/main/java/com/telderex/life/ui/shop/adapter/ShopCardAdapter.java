/*
 * Declares one method that returns a count as an int.
 */
package com.telderex.life.ui.shop.adapter;

public  interface  ShopCardAdapter {
    public  abstract int getCount() ;
}
