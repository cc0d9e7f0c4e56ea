/*
 * Lets page scripts push a comma-separated list of image URLs, then open one by position in a
 * photo pager. The list persists between calls, so setImageArr must run before openImage.
 */
package com.telderex.life.interf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.telderex.life.ui.activity.PhotoViewPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class WebShowImgInterface {
    private Activity mActivity;
    private ArrayList<String> imagList;


    public WebShowImgInterface(Activity activity) {
        mActivity = activity;
        imagList = new ArrayList<>();
    }

    @JavascriptInterface
    public void openImage(String url, int postion) {
        // With images a,b,c the size is 3, so position 2 opens the third image and position 3 is
        // ignored.
        if (imagList !=null && imagList.size()>postion){
            PhotoViewPagerActivity.startDetail((FragmentActivity) mActivity, postion, imagList, false);
        }
    }

    @JavascriptInterface
    public void setImageArr(String imageStr){
       // Each call replaces the previous list rather than appending to it.
       if (imagList !=null){
           imagList.clear();
       }
        imagList.addAll(Arrays.asList(imageStr.split(",")));
    }
}
