/*
 * Shows the list of cached videos and drives the Aliyun download manager behind it. onCreate reads
 * the video data, id and scroll position from the intent. It then sets the manager to one
 * concurrent download, loads the manager's current downloads into contentList and, on a background
 * handler, asks the manager to prepare the video passed in. The manager reports back through
 * mDownloadInfoListener: onPrepared adds and starts the download, and the other callbacks redraw
 * the list. mRefreshAuthCallback supplies new play credentials through a blocking request.
 * contentList is shared by the list, the total-size label, the delete handler and the network
 * observer, which stops unfinished downloads when the network drops.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.telderex.life.R;
import com.telderex.life.aliutil.AsyncHandler;
import com.telderex.life.aliutil.Storage;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.VedioPalyDataBean;
import com.telderex.life.broadcast.NetWorkConnectChangedReceiver;
import com.telderex.life.download.DownloadDataProvider;
import com.telderex.life.interf.NetChangeObserver;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.ui.home.adapter.StudyDownLoadAdapter;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.FileUtil;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表
 */

public class VideoDownLoadActivity extends BaseTitleActivity {

    private String TAG;
    private Activity act;
    private boolean refresh;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private StudyDownLoadAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    TextView empty_tv;
    /**
     * Downloads known to the manager. configDownload and onPrepared replace it wholesale with
     * getDownloadingMedias(); the delete handler edits it in place.
     */
    private List<AliyunDownloadMediaInfo> contentList;
    private NetChangeObserver mNetChangeObserver;
    public Dialog downLoadWifiDialog;
    /**
     * Video id from the launching intent. addNewInfo appends it to each new download's title after
     * "###", and the player launch and auth refresh read it back from there.
     */
    private String id;
    /**
     * Set only when the caller wants a new download. startDownload uses its playAuth and vid; when
     * it is null the screen only lists existing downloads.
     */
    private VedioPalyDataBean vedioPalyDataBean;

    AliyunDownloadManager downloadManager;
    AliyunPlayAuth.AliyunPlayAuthBuilder aliyunAuthInfoBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so these fields already hold them during the
        // superclass call.
        vedioPalyDataBean  = (VedioPalyDataBean) getIntent().getSerializableExtra("VedioPalyDataBean");
        id = getIntent().getStringExtra("id");
        // Row to scroll to once the list is filled; it defaults to the first row.
        position = getIntent().getIntExtra("downPosition", 0);
        super.onCreate(savedInstanceState);
        TAG = VideoDownLoadActivity.class.getSimpleName();
        act = this;
        setContentView(R.layout.activity_study_reclassify);
        // configDownload scrolls recyclerView, so initView must already have assigned that view by
        // this point.
        configDownload();
        // Preparing the download runs off the UI thread, and its result comes back through
        // mDownloadInfoListener.
        AsyncHandler.post(new Runnable() {
            @Override public void run() {
                startDownload();
            }
        });

    }

    private void configDownload() {

        //配置缓存路径
        AliyunDownloadConfig config = new AliyunDownloadConfig();
        config.setSecretImagePath(Storage.getEncryptedFile().toString());
        config.setDownloadDir(Storage.getVideoDir(this).toString());

        //设置同时下载个数
        config.setMaxNums(1);

        // 获取AliyunDownloadManager。
        downloadManager = AliyunDownloadManager.getInstance(this);
        downloadManager.setDownloadConfig(config);

        downloadDataProvider = DownloadDataProvider.getSingleton(act);
        // Both callbacks are registered before startDownload runs, so the prepare result and any
        // auth refresh reach this activity.
        downloadManager.setDownloadInfoListener(mDownloadInfoListener);
        downloadManager.setRefreshAuthCallBack(mRefreshAuthCallback);

        // This is only a fallback, because the lines below overwrite contentList with the
        // manager's list.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        downloadDataProvider.getAllDownloadMediaInfo();
        contentList = downloadManager.getDownloadingMedias();
        Logger.e("contentList 个数 ：" + contentList.size());

        // updateListItem does nothing until initRecycler has created the adapter, so updateAllSize
        // is also called directly to show the total either way.
        updateListItem();
        updateAllSize();
        recyclerView.scrollToPosition(position);
    }

    /**
     * 刷新
     */
    public void updateListItem() {
        // Skipped while the adapter is null, which is before initRecycler or after onDestroy; in
        // that case the total size is not refreshed on this path either.
        if (adapter != null) {
            adapter.setData(contentList);
            updateAllSize();
        }
    }

    /**
     * 更新总文件大小
     */
    public void updateAllSize() {
        // Sums getSize() over every entry, finished or not. For two entries of 3,000,000 and
        // 2,000,000 bytes the total is 5,000,000, and the label shows "共" followed by FileUtil's
        // formatting of that total. An empty list or a total of 0 clears the label.
        int count = contentList.size();
        long sizeLong = 0;
        for (int i = 0; i < count; i++) {
            long s = contentList.get(i).getSize();
            sizeLong = sizeLong + s;
        }
        if (sizeLong <= 0) {
            setRightTxt("");
        } else {
            String size = FileUtil.formatFileSize(sizeLong);
            setRightTxt("共" + size);
            // The colour is set only in this branch, so a cleared label keeps whatever colour it
            // had before.
            setRightTxtColor(R.color.renzheng_color);
        }
    }


    private void startDownload() {
        // With a bean, the manager is asked to prepare that vid at "LD" quality, and onPrepared
        // then adds and starts it.
        if (vedioPalyDataBean != null) {
            aliyunAuthInfoBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunAuthInfoBuilder.setPlayAuth(vedioPalyDataBean.playAuth);
            Logger.e("vedioPalyDataBean.playAuth     " +vedioPalyDataBean.playAuth);
            aliyunAuthInfoBuilder.setVid(vedioPalyDataBean.vid);
            aliyunAuthInfoBuilder.setQuality("LD");

            AliyunPlayAuth auth = aliyunAuthInfoBuilder.build();
            // This call is asynchronous; the prepared media arrives in
            // mDownloadInfoListener.onPrepared.
            downloadManager.prepareDownloadMedia(auth);
        } else if(contentList == null || contentList.size() <= 0){
            // This runs on the background handler; the views change on the UI thread.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    empty_tv.setText("暂无缓存视频");
                    empty_tv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void addNewInfo(AliyunDownloadMediaInfo info) {
        if (downloadManager != null) {
            // Tags the title as "title###id": "Lesson 1" with id "42" becomes "Lesson 1###42". The
            // item click and refreshPlayAuth split on "###" and read index 1, so each new download
            // has to pass through here.
            info.setTitle(info.getTitle() + "###" + id);
            // The media is added to the manager before it is started, and the maxNums of 1 from
            // configDownload allows only one download to run at a time.
            downloadManager.addDownloadMedia(info);
            //开始下载
            downloadManager.startDownloadMedia(info);
            updateAllSize();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the views and adapters, so later callbacks find a null adapter and updateListItem
        // skips them.
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (lRecyclerViewAdapter != null) {
            lRecyclerViewAdapter = null;
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        // initRecycler uses recyclerView, so the view lookup has to come first.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // initListeners attaches the delete and item-click handlers to this adapter, so
        // initRecycler must run before it.
        adapter = new StudyDownLoadAdapter(act, 0);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(LRecyclerView refreshRecyclerView) {
        // Pull-to-refresh and load-more are both off, because the list comes from the local
        // download manager rather than from paged requests.
        refreshRecyclerView.setPullRefreshEnabled(false);
        refreshRecyclerView.setLoadMoreEnabled(false);
        refreshRecyclerView.setLoadingMoreProgressStyle(22);
        refreshRecyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("缓存列表");
    }

    @Override
    public void initListeners() {
        super.initListeners();

        adapter.setOnDelListener(new StudyDownLoadAdapter.onSwipeListener() {

            @Override public void onDel(AliyunDownloadMediaInfo downVideo,int position) {
                // Removes the row from contentList by adapter position, then from the manager and
                // the stored records, and then redraws. The position must match contentList's
                // order.
                contentList.remove(position);
                downloadManager.removeDownloadMedia(downVideo);
                downloadDataProvider.deleteDownloadMediaInfo(downVideo);
                updateListItem();
            }
        });

        adapter.setOnItemContentListener(new StudyDownLoadAdapter.OnItemContentListener() {

            @Override public void OnItemContentListener(View v,AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                // Complete items open the player, and running or waiting items are paused. Any
                // other status is restarted only when checkNetWifi passes; otherwise the Wi-Fi
                // dialog is shown.
                if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
                    Intent intent = new Intent(act,VideoPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("video", aliyunDownloadMediaInfo.getSavePath());
                    // The title must contain "###" as added by addNewInfo: part 1 is the video id
                    // and part 0 the display title.
                    intent.putExtra("id", aliyunDownloadMediaInfo.getTitle().split("###")[1]);
                    intent.putExtra("imgUrl", aliyunDownloadMediaInfo.getCoverUrl());
                    intent.putExtra("title", aliyunDownloadMediaInfo.getTitle().split("###")[0]);
                    startActivity(intent);
                } else if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start ||
                        aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
                    // 暂停下载。
                    downloadManager.stopDownloadMedia(aliyunDownloadMediaInfo);
                } else {
                    if (!NetUtil.checkNetWifi(act)) {
                        showWifiDialog();
                    } else {
                        // 开始下载。
                        downloadManager.startDownloadMedia(aliyunDownloadMediaInfo);
                    }
                }
            }
        });

        // Callbacks arrive from NetWorkConnectChangedReceiver only while this observer is
        // registered, between onResume and onStop.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected() {
                Logger.d("haha", "onNetConnected");
            }

            @Override
            public void onNetDisConnect() {
                Logger.d("haha", "onNetDisConnect");
                // Every download that is not Complete is stopped, then the list is redrawn and the
                // Wi-Fi dialog shown. Finished items are left alone.
                int count = contentList.size();
                for (int i = 0; i < count; i++) {
                    AliyunDownloadMediaInfo downVideo = contentList.get(i);
                    if (downVideo.getStatus() != AliyunDownloadMediaInfo.Status.Complete) {
                        downloadManager.stopDownloadMedia(downVideo);
                    }
                }

                updateListItem();
                showWifiDialog();
            }

        };
        // The filter and receiver are built here but registered in onResume, so initListeners must
        // run before the first onResume.
        filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        netWorkConnectChangedReceiver = new NetWorkConnectChangedReceiver();
    }

    private IntentFilter filter;
    private NetWorkConnectChangedReceiver netWorkConnectChangedReceiver;

    private AliyunDownloadInfoListener mDownloadInfoListener = new AliyunDownloadInfoListener() {

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            Log.d("Download", "onPrepared----------" + infos.size());
            // Only the first prepared entry is used.
            AliyunDownloadMediaInfo info = infos.get(0);
            mSavePath = info.getSavePath();

            // An existing file at the save path means the video is already cached, so nothing is
            // added. Otherwise the media is tagged, added and started, and contentList is reloaded
            // from the manager.
            File file = new File(mSavePath);
            if (file.exists()) {
                Logger.e("》》》》》》》》已经存在");
            } else {
                addNewInfo(info);
                contentList = downloadManager.getDownloadingMedias();
            }


        }

        @Override
        public void onStart(AliyunDownloadMediaInfo infos) {
            Log.d("onStart", "onStart----------" );
            MyToast.show(act, "开始下载");
            // hasAdded keeps the provider from storing the same download twice when it starts
            // again.
            if(!downloadDataProvider.hasAdded(infos)){
                downloadDataProvider.addDownloadMediaInfo(infos);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int progress) {
            // Each progress tick redraws the whole list.
            updateListItem();
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {
            Log.d("Download", "onStop");
            updateListItem();
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo info) {
            Log.d("Download", "completion");
            updateListItem();
            downloadDataProvider.addDownloadMediaInfo(info);
        }

        @Override
        public void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId) {
            // The failed media is stopped before the list is redrawn, and the error details go
            // only to the log.
            downloadManager.stopDownloadMedia(info);
            updateListItem();
            Log.d("Download", code + ", " + msg + ", " + requestId);
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo infos) {
            updateListItem();
            Log.d("Download", "onWait");


        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo infos, int index) {
            Log.d("Download", "onM3u8IndexUpdate");
        }

    };

    /**
     * Set only in onPrepared.
     */
    private String mSavePath;
    private int position;

    private DownloadDataProvider downloadDataProvider;
    /**
     * Called by the manager when it needs a new play credential; returning null gives it none.
     */
    AliyunRefreshPlayAuthCallback mRefreshAuthCallback = new AliyunRefreshPlayAuthCallback() {
        @Override
        public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript) {
            // 标题形如 "原标题###视频id"，取出id重新获取playAuth
            String idrr = title.split("###")[1];
            // getVPBean blocks on a network request, and it does so on whatever thread the manager
            // calls this method from.
            VedioPalyDataBean vedioPalyDataBean = getVPBean(idrr);
            String playAuth = vedioPalyDataBean == null ? null : vedioPalyDataBean.playAuth;
            if (playAuth == null) {
                Logger.e("#############playauth########## ddd");
                return null;
            } else {
                Logger.e("#############playauth##########" + playAuth);
            }
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setPlayAuth(playAuth);
            aliyunPlayAuthBuilder.setVid(vid);
            aliyunPlayAuthBuilder.setTitle(title);
            aliyunPlayAuthBuilder.setQuality(quality);
            aliyunPlayAuthBuilder.setFormat(format);
            // The boolean encryption flag is passed on as 1 or 0.
            if (encript) {
                aliyunPlayAuthBuilder.setIsEncripted(1);
            } else {
                aliyunPlayAuthBuilder.setIsEncripted(0);
            }
            return aliyunPlayAuthBuilder.build();
        }
    };

    /**
     * Sends a synchronous GET for the video's play data with type=2 and the current user's id and
     * token, and blocks the calling thread until it returns.
     */
    public VedioPalyDataBean getVPBean(String id) {
        String result = "";
        try {
            result = OkHttpUtil.getSync("https://api.video-host.example/cactus/media/video/" + id + "?type=2&userId=" + StringUtils.getString(UserDao.getUserId()) + "&token=" + StringUtils.getString(UserDao.getUserToken()));
            // The response body is parsed as Msg<VedioPalyDataBean>, and only its data is
            // returned.
            Msg<VedioPalyDataBean> msg = GsonUtil.fromJson(result, new com.google.gson.reflect.TypeToken<Msg<VedioPalyDataBean>>() {
            });
            VedioPalyDataBean data = msg.getData();
            return data;
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e = " + e.getMessage());
            return null;
        }
    }

    public void showWifiDialog() {
        // The dialog is kept in a field so the button's listener can dismiss it. Before closing,
        // the button resets the adapter to contentList.
        downLoadWifiDialog = DialogUtil.showConfirmDialog(act, "视频下载仅可以在Wi- Fi下使用，请检查网络状态。", "关闭", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setData(contentList);
                }
                downLoadWifiDialog.dismiss();

            }
        });
    }

    @Override public void requestDataFromNet() {
        super.requestDataFromNet();
        recyclerView.refresh();
    }

    @Override public void onResume() {
        super.onResume();
        // Registered here and removed in onStop, so downloads are stopped on network loss only
        // between onResume and onStop.
        NetWorkConnectChangedReceiver.registerObserver(mNetChangeObserver);
        registerReceiver(netWorkConnectChangedReceiver, filter);
    }

    @Override protected void onStop() {
        super.onStop();
        unregisterReceiver(netWorkConnectChangedReceiver);
        NetWorkConnectChangedReceiver.removeRegisterObserver(mNetChangeObserver);
    }

}
