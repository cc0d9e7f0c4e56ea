/*
 * Builds a materials screen: a tab strip synced with a view pager whose pages come from categories
 * fetched from the server, plus an upload button and a search entry. initView starts the category
 * request and, on the first visit only, shows a guide over the upload button, recording that
 * through UserDao. When categories arrive, a leading entry titled 今日推荐 is inserted, one tab is
 * added per category, and the pager adapter is built from that same list, keeping tab i and page i
 * aligned. Upload needs a logged-in VIP user, and dismissing the guide posts a ShowGuidViewEvent
 * on EventBus.
 */
package com.telderex.life.ui.home.fragment.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.eventbus.ShowGuidViewEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.SourceUploadActivity;
import com.telderex.life.ui.home.adapter.SourceViewPagerAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.GuideView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SourceBaseFragment extends BaseFragment {

    private String TAG = "SourceBaseFragment";

    private FragmentActivity act;

    public ImageView upload_source_iv;
    private ViewPager viewpager;
    private TabLayout tab;
    private LinearLayout ll_search;
    /**
     * Holds the server list after the leading entry is inserted; the same instance feeds both the
     * tab loop and the pager adapter.
     */
    List<MainCategory> categories;
    private String category = "";

    GuideView guideView;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_source;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        upload_source_iv = (ImageView) view.findViewById(R.id.upload_source_iv);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        tab.setVisibility(View.VISIBLE);
        // The request is asynchronous, so tabs and pager stay empty until the response arrives.
        getCategory();

        // A flag of 0 means the upload guide has not been shown; it is set to 1 at once so later
        // visits skip it.
        if (UserDao.getSourceUploadBtnFirstGuide() == 0) {
            showGuideView();
            UserDao.setSourceUploadBtnFirstGuide(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        upload_source_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in opens the login screen and stops; logged in without VIP shows a
                // toast; only a VIP user reaches SourceUploadActivity.
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }
                if (UserDao.getVip()) {
                    startActivity(new Intent(act, SourceUploadActivity.class));
                } else {
                    MyToast.show(act, "您不是社员，无法发布");
                }
            }
        });

        // The search area hands off to the hosting activity, cast to MainActivity, with section 5.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSearch(5);
            }
        });

    }

    private void getCategory() {
        MainPageTask.getSourceCategory(new ApiCallBack2<List<MainCategory>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(List<MainCategory> result) {
                super.onMsgSuccess(result);
                // A null result makes add throw a NullPointerException, which is logged, and no
                // tabs or pager are set up.
                try {
                    categories = result;
                    // Inserting at index 0 shifts every server category one place right, so the
                    // first tab and page belong to this entry.
                    categories.add(0, new MainCategory("", "今日推荐"));
                    for (int i = 0; i < categories.size(); i++) {
                        tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
                    }

                    UIHelper.changeTabsFont(tab);

                    initPagerView();

                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }


        });
    }

    private void initPagerView() {
        SourceViewPagerAdapter adapter = new SourceViewPagerAdapter(act.getSupportFragmentManager(), act, categories);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);
        // These two listeners sync both ways by index: swiping selects the tab, and tapping a tab
        // moves the pager, which relies on the tabs having been added in categories order.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }

    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Anchors the guide on the upload button with a rectangular highlight whose corners use
     * base3dp and the image below it; dismissing it hides the overlay and then posts the EventBus
     * event.
     */
    public void showGuideView() {
        int margin = act.getResources().getDimensionPixelOffset(R.dimen.base15dp);
        int radius = act.getResources().getDimensionPixelOffset(R.dimen.base3dp);
        ImageView tagImage = new ImageView(getContext());
        tagImage.setImageResource(R.mipmap.guide_upload_btn);//上传资料按钮位置
        tagImage.setPadding(0, margin, 0, margin);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, margin);
        tagImage.setLayoutParams(params);

        guideView = GuideView.Builder.newInstance(getContext())
                .setTargetView(upload_source_iv)
                .setCustomGuideView(tagImage)
                .setDirction(GuideView.Direction.BOTTOM_DOWN)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(radius)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        EventBus.getDefault().post(new ShowGuidViewEvent("SourceMainFragment"));
                    }
                })
                .build();

        guideView.show();
    }


}
