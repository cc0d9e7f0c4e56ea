package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.bean.SourceCheckDownLoadBean;
import com.telderex.life.bean.SourceTopBean;
import com.telderex.life.eventbus.WallPaperRefreshViewPagerList;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.ReportActivity;
import com.telderex.life.ui.home.adapter.SourceDetailAdapter;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.HackyViewPager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class SourceDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_PICTURE = 0x000c9;
    private Activity act;
    private TextView time_tv, tag_tv, tv_price, tvName;
    ImageView iv_back, iv_more;
    private ImageView ivDownloadImg;
    private RelativeLayout rl_top;
    private Intent intent;
    private ViewPager mViewPager;
    private SourceDetailAdapter adapter;
    /**
     * Position of the selected page. It picks the bean for download and report, and it is sent on
     * back press.
     */
    int currentIndex = 0;
    /**
     * Next server page to request. It is incremented only after a non-empty response, and a value
     * of -1 from the Intent stops further loading.
     */
    private int index;
    private String category = "";
    /**
     * Backing list for the pager. Server pages are appended to it, and every position-based lookup
     * reads from it.
     */
    private List<SourceBean> sourceBeans;
    /**
     * Kept as a field so that both dialog button listeners can dismiss it.
     */
    private Dialog downloadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // initView must run first because it creates the adapter that initDate fills. Listeners
        // are attached last.
        setContentView(R.layout.activity_source_viewpager);
        initView();
        initDate();
        initListener();
    }

    private void initView() {
        rl_top = findViewById(R.id.rl_top);
        mImmersionBar.titleBar(rl_top).statusBarColor(R.color.f9f9f9).init();
        mViewPager = findViewById(R.id.view_pager);
        iv_back = findViewById(R.id.iv_back);
        iv_more = findViewById(R.id.iv_more);
        ivDownloadImg = (ImageView) findViewById(R.id.iv_download_img);
        tvName = (TextView) findViewById(R.id.tv_name);
        time_tv = findViewById(R.id.time_tv);
        tag_tv = findViewById(R.id.tag_tv);
        tv_price = findViewById(R.id.tv_price);

        // The adapter starts with no data. The list is supplied in initDate.
        adapter = new SourceDetailAdapter(null, act);
        mViewPager.setAdapter(adapter);
        ((HackyViewPager) mViewPager).setLocked(false);
    }

    private void initDate() {
        intent = getIntent();
        if (sourceBeans == null) {
            sourceBeans = new ArrayList<>();
        }
        category = intent.getStringExtra("category");
        index = intent.getIntExtra("index", 0);
        currentIndex = intent.getIntExtra("currentindex", 0);
        // This replaces the empty list created above. If the extra is absent, sourceBeans becomes
        // null, which the guard below tolerates.
        sourceBeans = (List<SourceBean>) intent.getSerializableExtra("Serializable");

        adapter.addList(sourceBeans);
        // The page-change listener is not registered yet, so this jump does not fire
        // onPageSelected. The header is therefore filled directly below.
        mViewPager.setCurrentItem(currentIndex);
        // Guards against a null list and a start index beyond its end, e.g. currentindex 5 with
        // only 3 items.
        if (sourceBeans != null && currentIndex < sourceBeans.size()) {
            if (sourceBeans.get(currentIndex) != null) {
                setViewText(sourceBeans.get(currentIndex));
            }
        }
    }

    /**
     * Blank text fields are shown as empty strings. An integral of 0 shows the free label on the
     * black background; e.g. an integral of 5 shows "5学分" on the gold background.
     */
    public void setViewText(SourceBean tsi) {
        String tag0 = tsi.getCopyright();
        String tag = tsi.getTimestamp();
        String tag2 = tsi.getCategoryName();
        String tag3 = tsi.getIntegral() + "";
        tvName.setText(StringUtils.isNotBlank(tag0) ? tag0 : "");
        time_tv.setText(StringUtils.isNotBlank(tag) ? tag : "");
        tag_tv.setText(StringUtils.isNotBlank(tag2) ? tag2 : "");
        if (tsi.getIntegral() == 0) {
            tv_price.setBackgroundResource(R.drawable.black_btn);
            tv_price.setText("免费");
        } else {
            tv_price.setBackgroundResource(R.drawable.jinse_btn);
            tv_price.setText(tag3 + "学分");
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ivDownloadImg.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Updates the header before the end-of-list check so the user sees the new page's
                // details at once.
                SourceBean sourceBean = sourceBeans.get(arg0);
                setViewText(sourceBean);
                // Only selecting the final page triggers a fetch. E.g. with 20 items, selecting
                // position 19 requests page index unless index is -1.
                if (arg0 == sourceBeans.size() - 1) {
                    Logger.e("当前位置:" + arg0 + "长度:" + sourceBeans.size());
                    if (index != -1) {
                        getSourceList(false);
                    }
                }
                // Recorded after the fetch is started. Later download, report and back-press
                // handling read this value.
                currentIndex = arg0;
            }
        });
    }

    /**
     * With isreflash true, paging restarts from 0 and the pager is re-seated at currentIndex. The
     * shown caller passes false, which only appends.
     */
    private void getSourceList(final boolean isreflash) {
        if (isreflash) {
            index = 0;
        }
        MainPageTask.getSourceList(index, category, new ApiCallBack2<SourceTopBean>() {

            @Override
            public void onMsgSuccess(SourceTopBean sourceTopBean) {
                super.onMsgSuccess(sourceTopBean);
                try {
                    if (sourceTopBean.getList() != null
                            && sourceTopBean.getList().size() > 0) {
                        // An empty response leaves index unchanged, so reaching the end again
                        // re-requests the same page.
                        index++;
                        if (sourceBeans == null) {
                            sourceBeans = new ArrayList<SourceBean>();
                        }
                        // New items are appended after the existing ones, so positions already
                        // shown keep their indexes.
                        for (SourceBean ci : sourceTopBean.getList()) {
                            sourceBeans.add(ci);
                        }
                        // Refreshes the header for the page still selected, which may be the old
                        // last item.
                        setViewText(sourceBeans.get(currentIndex));
                        if (isreflash) {
                            adapter.addList(sourceBeans);
                            mViewPager.setCurrentItem(currentIndex);
                        } else {
                            adapter.addList(sourceBeans);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<SourceTopBean> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String message) {
                super.onMsgFailure(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_download_img: {
                // Guests are sent to the login screen instead of downloading.
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    intent = new Intent(this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                } else {
                    // A value of 0 means the usage agreement has not been accepted yet. Accepting
                    // stores 1, so later taps go straight to CheckDownLoad.
                    int downloadDialogIsChecked = UserDao.getSourceDownLoadFirstDialog();
                    if (downloadDialogIsChecked == 0) {
                        //弹出提示对话框
                        downloadDialog = DialogUtil.showTowBtnDialog(act, "您所下载的图片仅供学习交流使用，禁止一切商业用途。", "同意", "不同意", 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //同意，然后再判断,并永久记住
                                downloadDialog.dismiss();
                                //永久记住同意
                                UserDao.setSourceDownLoadFirstDialog(1);
                                //再次检查下载权限
                                SourceBean sourceBean = sourceBeans.get(currentIndex);
                                // The bean is read when the user agrees, so it reflects the page
                                // selected at that moment.
                                CheckDownLoad(sourceBean);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadDialog.dismiss();
                            }
                        });
                    } else {
                        SourceBean sourceBean = sourceBeans.get(currentIndex);
                        CheckDownLoad(sourceBean);
                    }
                }
                break;
            }
            case R.id.iv_more: {
                // The popup is anchored under the more icon.
                PopupMenu popupMenu = new PopupMenu(act, iv_more);//第二个参数为锚点view
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_jb, popupMenu.getMenu());
                //建立PopupMenu点击监听
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The report item opens ReportActivity with the image id. The method
                        // returns false on every path.
                        if (item.getItemId() == R.id.item_jb) {
                            SourceBean sourceBean = sourceBeans.get(currentIndex);
                            if (sourceBean == null) {
                                return false;
                            } else {
                                intent = new Intent(act, ReportActivity.class);
                                intent.putExtra("imageId", sourceBean.getId());
                                startActivity(intent);
                                return false;
                            }
                        }
                        return false;
                    }
                });
                //显示菜单
                popupMenu.show();
                break;
            }
        }
    }

    /**
     * Asks the server whether the current user may download this resource. Permission 0 means
     * insufficient credits, 1 means a download that charges the item's integral, and 2 means a
     * download with the plain success text. Any other value does nothing.
     */
    private void CheckDownLoad(final SourceBean sourceBean) {
        MainPageTask.downSourcePermission(sourceBean.getId(), new ApiCallBack2<SourceCheckDownLoadBean>() {
            @Override
            public void onMsgSuccess(SourceCheckDownLoadBean sourceCheckDownLoadBean) {
                super.onMsgSuccess(sourceCheckDownLoadBean);
                String customerId = UserDao.getUserId();
                String token = UserDao.getUserToken();

                switch (sourceCheckDownLoadBean.getPermission()) {
                    case 0:
                        MyToast.show(act, "您的学分不足，无法下载");
                        break;
                    case 1:
                        // E.g. an integral of 3 sets the hint "下载成功 -3学分". It is shown only if the
                        // download later succeeds.
                        if (sourceBean.getIntegral() == 0) {
                            downloadHint = "下载成功";
                        } else {
                            downloadHint = "下载成功 -" + sourceBean.getIntegral() + "学分";
                        }
                        // Appends the user's id and token as extra query parameters. The '&' joins
                        // them onto a query string that getDownloadUrl already ends with.
                        downloadFile(sourceBean.getDownloadUrl() + "&customerId=" + customerId + "&token=" + token);
                        break;
                    case 2:
                        downloadHint = "下载成功";
                        downloadFile(sourceBean.getDownloadUrl() + "&customerId=" + customerId + "&token=" + token);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Integer division, e.g. currentIndex 9 posts 2. The event is posted before the activity
        // finishes.
        EventBus.getDefault().post(new WallPaperRefreshViewPagerList(currentIndex / 4, null, true));
        super.onBackPressed();
    }

    /**
     * Written on the main thread by CheckDownLoad before downloadFile starts, and read by mHandler
     * on success.
     */
    private String downloadHint;

    private void downloadFile(String downurl) {
        // Downloads are written only when external storage is mounted; otherwise the user is told
        // to insert storage and nothing is requested.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            MyToast.show(act, "请插入sdcard");
            return;
        }
        // Whichever message mHandler receives, it hides this dialog.
        showWaitDialog("下载中...");
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        // the URL carries the user's token, which must not reach the log
        Log.i("DOWNLOADURL", downurl.replaceAll("token=[^&]*", "token=***"));
        Request request = new Request.Builder().url(downurl).build();

        // A separate client is built for each download.
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs these callbacks off the main thread, so every UI result goes through
        // mHandler: 0 for failure, 1 for success.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                arg1.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // A non-2xx response closes its body and is reported as a failure without
                    // creating a file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    // Files go into a fixed folder at the root of external storage, which is
                    // created on first use.
                    File scFileDir = new File(android.os.Environment.getExternalStorageDirectory(), "研究社素材库");
                    if (!scFileDir.exists()) {
                        scFileDir.mkdirs();
                    }
                    String sdPath = scFileDir.getAbsolutePath();
                    //判断图片类型
                    String suffix="";
                    Logger.e("图片格式为： "+response.header("content-type"));

                    // jpeg maps to .jpg and png to .png; any other type leaves the file without an
                    // extension. A missing header makes equals throw, which the catch turns into a
                    // failure message.
                    if (response.header("content-type").equals("image/jpeg")){
                        suffix=".jpg";
                    }else if (response.header("content-type").equals("image/png")){
                        suffix=".png";
                    }

                    // Naming the file by the current millisecond timestamp keeps successive
                    // downloads from overwriting each other.
                    File file = new File(sdPath, new Date().getTime() + suffix);
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    // The sink is closed before the scan broadcast so the file is complete. The
                    // finally block closes it again only if an exception skipped this line.
                    sink.close();
                    // Asks the media scanner to index the new file so it appears in gallery apps.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));
                    mHandler.sendEmptyMessage(1);
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch the UI.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MyToast.show(act, "下载失败");
                    hideWaitDialog();
                    break;
                case 1:
                    MyToast.show(act, downloadHint);
                    hideWaitDialog();
                    break;
            }
        }
    };
}
