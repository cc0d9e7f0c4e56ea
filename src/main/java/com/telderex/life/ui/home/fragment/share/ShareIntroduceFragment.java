/*
 * Shows the details of one live or audio session that the hosting ShareLiveActivity already holds:
 * the title, a type label with an icon, the time, the description, and the teacher's avatar, name,
 * honor and introduction. newInstance stores the page and main id as arguments. onCreate reads the
 * id back and keeps the host activity. onCreateView inflates the layout and binds the annotated
 * view fields. onViewCreated then fills those views from the activity's liveInfo, or from
 * audioInfo when liveInfo is null. onDestroyView releases the bindings.
 */
package com.telderex.life.ui.home.fragment.share;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telderex.life.R;
import com.telderex.life.bean.AudioInfo;
import com.telderex.life.bean.FlowerMayerials;
import com.telderex.life.bean.LiveInfo;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

import java.util.List;

public class ShareIntroduceFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Bundle key for the main id, which onCreate reads back into id.
     */
    public static final String MAINID = "MAINID";

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.type_tv)
    MyFzlthTextView typeTv;
    @BindView(R.id.time_tv)
    MyFzlthTextView timeTv;
    @BindView(R.id.introduce_tv)
    MyTextView introduceTv;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    MyFzlthTextView tvName;
    @BindView(R.id.teacher_tag_tv)
    MyFzlthTextView teacherTagTv;
    @BindView(R.id.teacher_introduce_tv)
    MyTextView teacherIntroduceTv;

    private String id;
    ShareLiveActivity act;
    private static final String TAG = "RecommendListFragment";
    Unbinder unbinder;

    /**
     * The framework keeps arguments set here when it recreates the fragment, so onCreate can
     * always recover the id from them.
     */
    public static ShareIntroduceFragment newInstance(int page, String mainId) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, mainId);
        ShareIntroduceFragment fragment = new ShareIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance, because getArguments() returns null for a
        // fragment built any other way.
        id = getArguments().getString(MAINID);
        // The host must be a ShareLiveActivity, or this cast throws ClassCastException; initData
        // reads its liveInfo and audioInfo fields.
        act = (ShareLiveActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_introduce, null);
        // Assigns every @BindView field from the inflated view; the returned Unbinder is kept so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls run here so the bound views already exist; initData writes straight into
        // them.
        initListeners();
        initData();
    }

    private void initData() {
        // Reads the activity's data once, when the view is created; if neither object is loaded
        // yet, nothing in this class fills the views later.
        LiveInfo liveInfo = act.liveInfo;
        AudioInfo audioInfo = act.audioInfo;

        // liveInfo wins when both are set; when both are null the views keep the layout's
        // defaults.
        if (liveInfo != null) {
            LoadImageViewUtils.LoadCircleImageView(liveInfo.getTeacherHead(), R.drawable.transparent_bg, ivHeader);
            titleTv.setText(StringUtils.getString(liveInfo.getTitle()));
            Drawable drawable;
            // A typeVal of 1 selects the live_sp icon and any other value selects live_yp.
            if (liveInfo.getTypeVal() == 1) {
                drawable = getResources().getDrawable(R.mipmap.live_sp);
            } else {
                drawable = getResources().getDrawable(R.mipmap.live_yp);
            }
            typeTv.setText(StringUtils.getString(liveInfo.getTypeTxt()));
            // setCompoundDrawables does not size the drawable itself, so without these bounds the
            // icon would have zero size and stay invisible.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeTv.setCompoundDrawables(null, null, drawable, null);
            timeTv.setText(StringUtils.getString(liveInfo.getTimestamp()));
            introduceTv.setText(StringUtils.getString(liveInfo.getContent()));
            tvName.setText(StringUtils.getString(liveInfo.getTeacherName()));
            teacherTagTv.setText(StringUtils.getString(liveInfo.getTeacherHonor()));
            teacherIntroduceTv.setText(StringUtils.getString(liveInfo.getTeacherIntro()));

        } else if (audioInfo != null) {
            LoadImageViewUtils.LoadCircleImageView(audioInfo.getTeacherHead(), R.drawable.transparent_bg, ivHeader);
            titleTv.setText(StringUtils.getString(audioInfo.getTitle()));
            Drawable drawable;
            if (audioInfo.getTypeVal() == 1) {
                drawable = getResources().getDrawable(R.mipmap.live_sp);
            } else {
                drawable = getResources().getDrawable(R.mipmap.live_yp);
            }
            typeTv.setText(StringUtils.getString(audioInfo.getTypeTxt()));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeTv.setCompoundDrawables(null, null, drawable, null);
            timeTv.setText(StringUtils.getString(audioInfo.getTimestamp()));
            introduceTv.setText(StringUtils.getString(audioInfo.getContent()));
            tvName.setText(StringUtils.getString(audioInfo.getTeacherName()));
            teacherTagTv.setText(StringUtils.getString(audioInfo.getTeacherHonor()));
            teacherIntroduceTv.setText(StringUtils.getString(audioInfo.getTeacherIntro()));
        }

    }


    /**
     * Requests the flower list for the id read in onCreate; both callbacks only delegate to
     * ApiCallBack2, so nothing here shows the result.
     */
    private void getDetailVedioListReq() {
        MainPageTask.getFlowerList(id, new ApiCallBack2<List<FlowerMayerials>>() {
            @Override
            public void onMsgSuccess(List<FlowerMayerials> flowerMayerialsList) {
                super.onMsgSuccess(flowerMayerialsList);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<FlowerMayerials>> result) {
                super.onResultNullOrEmptyList(result);

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; no view field may be touched after this until a new
        // view is bound.
        unbinder.unbind();
    }

    /**
     * Empty hook that runs before initData in onViewCreated.
     */
    private void initListeners() {

    }

}
