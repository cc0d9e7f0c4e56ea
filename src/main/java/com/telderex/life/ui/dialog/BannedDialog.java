/*
 * Shows the dialog_login_app layout as a fixed-size, centered dialog that tapping outside does not
 * close. The public constructor converts dimension resources to pixels, and onCreate applies two
 * of them as the window's width and height. No click handlers are attached.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;

public class BannedDialog extends Dialog {
    private int base_new260dp;
    private int base_new293dp;
    private int base_new89dp;

    /**
     * The pixel sizes are computed after delegation but before onCreate reads them, because
     * onCreate runs only when the dialog is first shown.
     */
    public BannedDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new89dp = UIHelper.dp2px(context, R.dimen.base_new89dp);
        base_new260dp = UIHelper.dp2px(context, R.dimen.base_new260dp);
        base_new293dp = UIHelper.dp2px(context, R.dimen.base_new293dp);
    }

    private BannedDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_login_app, null);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 设置宽度，未设置fill_parent
        p.width = base_new260dp;
        p.height = base_new293dp;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

}
