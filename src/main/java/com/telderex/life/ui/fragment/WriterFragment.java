/*
 * Shows a ranked list of authors. After inflating the layout, the fragment gives the list an
 * adapter that starts empty. It then reads the "flags" argument and requests either the top-bbs
 * list (flags 1) or the top-writer list (any other value). A successful non-empty response is
 * appended to the adapter. Each row shows the author's name, a 1-based rank, an avatar and a badge
 * chosen from newAuth.
 */
package com.telderex.life.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.AuthorEntity;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes its mode through a constructor argument, which keeps it in the arguments Bundle, so the
 * flag survives when the system recreates the fragment with its no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class WriterFragment extends BaseFragment {


    private ListView mLv;
    /**
     * Created once in initView; both network callbacks append into this same adapter instance.
     */
    private MyAdapter adapter;
    /**
     * Taken from AppConfig in initView and applied to the name and rank text of every row the
     * adapter binds.
     */
    private Typeface face;
    /**
     * Filled in initData from the arguments Bundle; 1 selects getWriter1 and any other value
     * selects getWriter.
     */
    private int flags;
    private Intent intent;

    public WriterFragment() {
    }

    /**
     * initData reads these arguments, so the fragment expects to be created through this
     * constructor or otherwise given a Bundle.
     */
    public WriterFragment(int flags) {
        Bundle args = new Bundle();
        args.putInt("flags", flags);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null only when getLayoutId returns 0; here getLayoutId always returns a layout id,
        // so the branch always runs.
        View view = null;
        if (getLayoutId() != 0) {
            view = View.inflate(getActivity(), R.layout.fragment_writer, null);
            // Order matters: initView creates mLv and the adapter, which initLisenter and the
            // callbacks started by initData then use.
            initView(view);
            initLisenter();
            initData();

        }
        return view;
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        face = AppConfig.FACE_FANGZHENG;

        mLv = rootView.findViewById(R.id.mLv_writer);
        // Passing null makes the adapter start with its own empty ArrayList; rows only arrive
        // later through addList.
        adapter = new MyAdapter(null, getActivity());
        mLv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Bundle.getInt yields 0 for a missing key, and getWriteFlags treats 0 like any value
        // other than 1.
        flags = getArguments().getInt("flags");
        getWriteFlags(flags);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Requests the top-writer ranking and appends a non-empty result; failure and finish only
     * defer to ApiCallBack2. Results are appended rather than replacing the list, so a second call
     * adds a second copy of the ranking.
     */
    public void getWriter() {

        MessageTask.getTopWriter(new ApiCallBack2<List<AuthorEntity>>() {
            @Override
            public void onMsgSuccess(List<AuthorEntity> result) {
                super.onMsgSuccess(result);
                if (result != null && result.size() > 0) {
                    adapter.addList(result);
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Same flow as getWriter but against the top-bbs endpoint; it is chosen when flags is 1.
     */
    public void getWriter1() {

        MessageTask.getTopBbs(new ApiCallBack2<List<AuthorEntity>>() {
            @Override
            public void onMsgSuccess(List<AuthorEntity> result) {
                super.onMsgSuccess(result);
                if (result != null && result.size() > 0) {
                    adapter.addList(result);
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * onCreateView inflates only when this is non-zero.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_writer;
    }


    /**
     * Inner class, so each row can read the fragment's face field while binding.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<AuthorEntity> list;
        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        /**
         * A null or empty list is replaced by a new ArrayList, so list is never null; a non-empty
         * list is kept as the same reference. The default head drawable covers loading, empty URI
         * and failure, and RGB_565 decoding uses two bytes per pixel.
         */
        public MyAdapter(List<AuthorEntity> list, Context context) {
            if (list != null && list.size() > 0) {
                this.list = list;
            } else {
                this.list = new ArrayList<>();
            }
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.personal_default_head)
                    .showImageForEmptyUri(R.drawable.personal_default_head)
                    .showImageOnFail(R.drawable.personal_default_head)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        /**
         * Ignores null or empty input; otherwise appends and refreshes the ListView.
         */
        public void addList(List<AuthorEntity> list) {
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // An empty list reports 0 rows.
            if (list != null && list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is no recycled one; its child views are
            // cached in a ViewHolder tag so that recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.fragment_writer_item, null);
                holder = new ViewHolder();
                holder.iv_da_v = convertView.findViewById(R.id.iv_da_v);
                holder.iv_round_head = convertView.findViewById(R.id.iv_round_head);
                holder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
                holder.tv_writer_num = convertView.findViewById(R.id.tv_writer_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AuthorEntity authorEntity = list.get(position);
            holder.tv_item_name.setTypeface(face);
            holder.tv_writer_num.setTypeface(face);
            // A null or empty userName shows the anonymous placeholder.
            holder.tv_item_name.setText(TextUtils.isEmpty(authorEntity.userName) ? "匿名用户" : authorEntity.userName);
            // Rank is 1-based: position 0 shows "1", position 9 shows "10".
            holder.tv_writer_num.setText(position + 1 + "");
            //头像
            imageLoader.displayImage(authorEntity.headImg, holder.iv_round_head, options);
            // newAuth "2" or "3" shows the yellow badge, "1" the blue one, and anything else, null
            // included, hides it. Visibility is set in every branch because a recycled row may
            // still show the previous author's badge.
            if ("2".equals(authorEntity.newAuth) || "3".equals(authorEntity.newAuth)) {//黄v
                holder.iv_da_v.setVisibility(View.VISIBLE);
                holder.iv_da_v.setImageResource(R.drawable.menu_v_yellow);
            } else if ("1".equals(authorEntity.newAuth)) {//蓝v
                holder.iv_da_v.setVisibility(View.VISIBLE);
                holder.iv_da_v.setImageResource(R.drawable.menu_v_blue);
            } else {
                //没有V
                holder.iv_da_v.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView iv_round_head, iv_da_v;
            TextView tv_item_name, tv_writer_num;
        }
    }

    /**
     * Example: a page of 1 calls getWriter1, while 0 or 2 both call getWriter.
     */
    private void getWriteFlags(int page) {

        if (page == 1) {
            getWriter1();
        } else {
            getWriter();
        }
    }
}
