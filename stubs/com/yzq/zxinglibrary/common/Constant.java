// Stand-in for the yzq zxinglibrary QR scanner (not served): the result extra's name.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
}
