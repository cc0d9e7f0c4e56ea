/*
 * Pages through images one at a time in a ViewPager, with a menu check icon that selects or
 * unselects the image on the current page. onCreateView reads four things from the fragment
 * arguments: the full list, the already selected list, a show-all flag and a start position.
 * Selection changes go through the SelectionListener, which can refuse them; when it accepts,
 * local state updates the check icon and a selected-count badge. When show-all is false, an
 * unselected image is removed from the pager, and the fragment pops itself once none are left.
 */
package com.ns.mutiphotochoser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ns.mutiphotochoser.util.SelectionListener;
import com.ns.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;

public class ImagePreviewFragment extends Fragment implements ViewPager.OnPageChangeListener {


    private ViewPager viewPager = null;

    private ArrayList<ImageBean> images = null;

    /**
     * Only its size is read, to seed selectedCount and the badge.
     */
    private ArrayList<ImageBean> selectedImages = null;

    private PreviewPagerAdapter pagerAdapter = null;

    private DisplayImageOptions options = null;

    private SelectionListener selectionListener = null;
    //已选择的图片数量
    private int selectedCount;
    //剪头下有已选图片的数量
    private TextView selectedCountText;
    //确定按钮
    private TextView okBt;
    //已选择的图片的小背景里
    private LinearLayout countLayout;

    //判断是否是全部图片
    private boolean showAll = false;

    /**
     * Created in onCreateOptionsMenu; updateCheckIcon reads it, so the menu item must exist before
     * that method runs.
     */
    private MenuItem checkMenuItem = null;

    public static ImagePreviewFragment newInstance(DisplayImageOptions opts) {

        ImagePreviewFragment fragment = new ImagePreviewFragment();

        fragment.setOptions(opts);

        return fragment;
    }

    private void setOptions(DisplayImageOptions opts) {

        options = opts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.show_select_img, null);

        viewPager = (ViewPager) view.findViewById(R.id.vp_ll_photo);

        countLayout = (LinearLayout) view.findViewById(R.id.ll_picture_count_fragment);
        selectedCountText = (TextView) view.findViewById(R.id.tv_preview_image_fragment);

        okBt = (TextView) view.findViewById(R.id.btn_ok_fragment);

        // Closes the preview by popping the back stack of the host activity.
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图片选择完毕
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
        });


        //所有的图片
        images = getArguments().getParcelableArrayList("datas");

        selectedImages = getArguments().getParcelableArrayList("SELECIMGS");

        // With no selected images the badge keeps its layout visibility and selectedCount stays 0.
        if (selectedImages.size() > 0) {
            selectedCount = selectedImages.size();

            countLayout.setVisibility(View.VISIBLE);
            selectedCountText.setText(selectedImages.size() + "");
        }

        //预览图片跟直接点击预览  不一样
        showAll = getArguments().getBoolean("all");

        int position = getArguments().getInt("position");
        pagerAdapter = new PreviewPagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        //设置当前页
        viewPager.setCurrentItem(position, true);
        //设置滑动监听
        viewPager.setOnPageChangeListener(this);
        // Needed so that onCreateOptionsMenu is called and the check item appears.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // An item with an empty title; only its icon shows, and it always sits in the action bar.
        checkMenuItem = menu
                .add(0, 0, 1, "");

        MenuItemCompat.setShowAsAction(checkMenuItem,
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateCheckIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The current page index is used directly as an index into images.
        int currentPos = viewPager.getCurrentItem();

        ImageBean bean = images.get(currentPos);

        if (bean.isSelected()) {

            // selectionListener must be set before the menu is used; a false return leaves the
            // icon and count unchanged.
            if (!selectionListener.unselectImage(bean)) {
                return true;
            }

            item.setIcon(R.drawable.image_check_off);

            // Example: with 3 selected the badge drops to 2; with 1 selected the count goes to 0
            // and the badge is hidden rather than showing 0.
            if (selectedCount > 1) {
                selectedCount--;

                selectedCountText.setText(selectedCount + "");

            } else {
                //数量 减一 ,  小数字隐藏
                selectedCount--;

                countLayout.setVisibility(View.GONE);
            }

            // When previewing only a subset, the unselected image leaves the list, so the pager
            // moves on to the next one.
            if (!showAll) {

                images.remove(bean);

                if (images.size() <= 0) {
                    getFragmentManager().popBackStack();
                    return true;
                } else {
                    // Removing every page view, together with getItemPosition returning
                    // POSITION_NONE, makes the pager rebuild all pages from the shorter list.
                    viewPager.removeAllViews();
                    pagerAdapter.notifyDataSetChanged();
                }
            }

        } else {

            if (!selectionListener.selectImage(bean)) {
                return true;
            }

            item.setIcon(R.drawable.image_check_on);
            // Going from 0 to 1 reveals the badge before the count is written into it.
            if (selectedCount == 0) {
                countLayout.setVisibility(View.VISIBLE);
            }
            if (selectedCount >= 0) {
                selectedCount++;
                selectedCountText.setText(selectedCount + "");

            }
        }
        return true;
    }

    /**
     * Clears the old list before the swap; the pager redraws only if its adapter already exists.
     */
    public void setImages(ArrayList<ImageBean> ids) {

        if (images != null) {
            images.clear();
            images = null;
        }

        images = ids;

        if (pagerAdapter != null) {

            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Image loading is paused while a page is dragged or settling and resumed once the pager
        // is idle.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        updateCheckIcon();
    }

    /**
     * Shows the check state of the bean on the current page.
     */
    private void updateCheckIcon() {

        ImageBean bean = images.get(viewPager.getCurrentItem());

        if (bean.isSelected()) {
            checkMenuItem.setIcon(R.drawable.image_check_on);
        } else {
            checkMenuItem.setIcon(R.drawable.image_check_off);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView view = (ImageView) object;
            ViewGroup viewPager = (ViewGroup) container;
            viewPager.removeView(view);
        }

        /**
         * Each page is a new ImageView that shows a placeholder until the file loads; the view
         * itself is the page key, and isViewFromObject checks it by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ImageBean bean = images.get(position);

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.default_photo);
            ImageLoader.getInstance().displayImage("file://" + bean.getPath(),
                    imageView, options);
            ((ViewGroup) container).addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Refreshes the check icon after every data change, since the current page may now show a
         * different image.
         */
        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
            updateCheckIcon();
        }

        @Override
        public int getItemPosition(Object obj) {
            // Treats every existing page as gone, so each notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {

            if (images == null) {
                return 0;
            } else {

                return images.size();
            }
        }

    }
}
