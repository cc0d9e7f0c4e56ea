// Stand-in for the yzq zxinglibrary QR scanner (not served). There is no camera: the activity
// finishes at once with the text a test handed to setTestResult (RESULT_OK, extra
// Constant.CODED_CONTENT), or RESULT_CANCELED when none was given. The lead declares it in the manifest.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {
    private static String testResult;

    /** Test hook: the text the next scan reads; used once. */
    public static void setTestResult(String text) {
        testResult = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testResult == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, testResult));
            testResult = null;
        }
        finish();
    }
}
