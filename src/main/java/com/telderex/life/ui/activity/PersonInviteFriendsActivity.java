/*
 * Runs an invite screen with three tappable entries and a bind-account dialog. initView reads the
 * intent extras "display", "displayProfit" and "content", finds the views and creates the dialog.
 * initListeners then attaches handlers to those same objects, so it must run after initView or it
 * dereferences null fields. The first entry opens a share panel with a fixed image. The second
 * routes to one of three activities based on displayProfit and the stored account state. The third
 * needs a logged-in user and fetches share data from the server before showing a share panel.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.dialog.BindAccountDialog;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.ui.home.activity.InviteFriendsActivity;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SharePersonalCenterUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.ShareUtil;

public class PersonInviteFriendsActivity extends BaseTitleActivity {

    private TextView invite_tv_1;
    private TextView invite_tv_2;
    private TextView invite_tv_3;
    private TextView cotent_tv;
    /**
     * When true, initView shows joincom_rl with the caller's content text; a missing extra reads
     * as false.
     */
    private boolean display;
    /**
     * Selects whether the second entry checks account binding and credit verification before
     * opening the invite screen.
     */
    private boolean displayProfit;
    private RelativeLayout joincom_rl;
    private BindAccountDialog bindAccountDialog;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_invite_friends);
        setTopTxt("邀请好友");
    }

    @Override
    public void initView() {
        super.initView();
        // initView only ever sets joincom_rl to VISIBLE, so when display is false the layout's own
        // visibility stays in effect.
        display = getIntent().getBooleanExtra("display", false);
        displayProfit = getIntent().getBooleanExtra("displayProfit", false);
        content = getIntent().getStringExtra("content");
        joincom_rl = (RelativeLayout) findViewById(R.id.joincom_rl);
        cotent_tv = (TextView) findViewById(R.id.cotent_tv);
        if (display) {
            cotent_tv.setText(content);
            joincom_rl.setVisibility(View.VISIBLE);
        }
        invite_tv_1 = (TextView) findViewById(R.id.invite_tv_1);
        invite_tv_2 = (TextView) findViewById(R.id.invite_tv_2);
        invite_tv_3 = (TextView) findViewById(R.id.invite_tv_3);

        // One dialog instance is kept for the activity's lifetime; its click handler is attached
        // in initListeners.
        bindAccountDialog = new BindAccountDialog(PersonInviteFriendsActivity.this);

    }

    /**
     * Writes the preference only when the checkbox is chosen. An unchosen box writes nothing, so a
     * previously stored true is left unchanged.
     */
    private void rememberNoNotifyAgain() {
        if (bindAccountDialog.getChoose())
            SharePreUtil.put("no_notify_again_invite", true);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        invite_tv_1.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initShareData1();
                    }
                });

        invite_tv_2.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getShareReq2();
                    }
                });

        invite_tv_3.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A rapid repeat tap is dropped here so only one share request goes out.
                        // The login check comes next because the request is keyed by
                        // UserDao.getUserId().
                        if (NetUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (!UserDao.checkUserIsLogin()) {
                            showLoginDialog();
                            return;
                        }
                        getShareReq3();
                    }
                });

        // Positions are view ids from the dialog. The checkbox flips the chosen state. The other
        // three buttons all save the preference first, because rememberNoNotifyAgain reads the
        // checkbox state before dismiss runs.
        bindAccountDialog.setOnQuickOptionformClickListener(new BindAccountDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int position) {
                switch (position) {
                    case R.id.checkbox:
                        boolean bChoose = bindAccountDialog.getChoose();
                        bindAccountDialog.set(!bChoose);
                        break;
                    case R.id.tv_invite:
                        rememberNoNotifyAgain();
                        bindAccountDialog.dismiss();
                        break;
                    case R.id.tv_bind:
                        rememberNoNotifyAgain();
                        // Navigation happens before dismiss; startNextActivity does nothing if no
                        // share bean is held.
                        startNextActivity();
                        bindAccountDialog.dismiss();
                        break;
                    case R.id.iv_close:
                        rememberNoNotifyAgain();
                        bindAccountDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void showLoginDialog() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Read only by startNextActivity, which skips navigation while this is null.
     */
    private ShareBean shareBean2;

    private void startNextActivity() {
        if (shareBean2 != null) {
            Intent intent = null;
            intent = new Intent(PersonInviteFriendsActivity.this, BindRevenueAccountActivity.class);
            // The bound state travels to the binding screen under the "bind" extra.
            intent.putExtra("bind", shareBean2.bindStatus);
            startActivity(intent);
        }
    }

    private void getShareReq3() {
        // Each tap makes a new request. Only onMsgSuccess is overridden, so failure handling is
        // whatever ApiCallBack2 does by default.
        UserTask.getShare(UserDao.getUserId(), new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean bean) {
                // Maps the bean onto the share panel: caption is the title, details the
                // description, icon the image, link the target URL and content the toast text. Any
                // exception while building or showing the panel is logged and swallowed rather
                // than crashing the screen.
                try {
                    String title = bean.caption;
                    String description = bean.details;
                    String imgurl = bean.icon;
                    String urlLink = bean.link;
                    String toast = bean.content;
                    new SharePersonalCenterUtil(PersonInviteFriendsActivity.this, title, urlLink, description, imgurl, toast, 4).showQuickOption();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Routing: if displayProfit is false, InviteFriendsActivity opens directly. If it is true, a
     * bound account that still requires credit verification goes to RealNameActivity, and a bound
     * account without that requirement goes to InviteFriendsActivity. An unbound account goes to
     * BindRevenueAccountActivity with bind=false.
     */
    private void getShareReq2() {
        if (displayProfit) {
            if (UserDao.getAccountBindStatus()) {
                if (UserDao.getRequireCreditVerified()) {
                    startActivity(new Intent(this, RealNameActivity.class));
                } else {
                    startActivity(new Intent(this, InviteFriendsActivity.class));
                }
            } else {
                Intent intent = new Intent(this, BindRevenueAccountActivity.class);
                intent.putExtra("bind", false);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, InviteFriendsActivity.class));
        }
    }

    private void initShareData1() {
        // Passes empty title, link and description, so only the fixed image and the mode value 2
        // reach ShareUtil.
        new ShareUtil(this, "", "", "", "http://static.appdownload.example/download/install-yjs.png", 2).showQuickOption();
    }
}
