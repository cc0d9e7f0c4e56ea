/*
 * Hosts a HeaderGridView of images backed by an ImageGridAdapter. Display options come in through
 * newInstance, and images may be set before or after the view exists; onCreateView hands the
 * stored list and listener to a new adapter. One OnImageSelectListener serves two roles: the
 * adapter uses its select and unselect methods for check-mark taps, and onItemClick reports taps
 * on a cell by position.
 */
package com.ns.mutiphotochoser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telderex.life.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ns.mutiphotochoser.adapter.ImageGridAdapter;
import com.ns.mutiphotochoser.util.ScreenUtils;
import com.ns.mutiphotochoser.util.SelectionListener;
import com.ns.mutiphotochoser.model.ImageBean;
import com.ns.mutiphotochoser.widget.HeaderGridView;

import java.util.ArrayList;

/**
 * 这是一个网格集合并在网格上显示图像。
 *
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {


    private HeaderGridView gridView = null;
    private ImageGridAdapter adapter = null;

    private DisplayImageOptions options = null;

    private ArrayList<ImageBean> images = null;

    private OnImageSelectListener itemSelectListener = null;

    /**
     * Options are stored on the instance, not in the fragment arguments.
     */
    public static ImageGridFragment newInstance(DisplayImageOptions options) {

        ImageGridFragment fragment = new ImageGridFragment();

        fragment.setOptions(options);

        return fragment;
    }

    private void setOptions(DisplayImageOptions opts) {
        options = opts;
    }


    /**
     * Before onCreateView there is no adapter, so the list is only kept here and handed over when
     * the view is built.
     */
    public void setImages(ArrayList<ImageBean> ids) {

        if (images != null) {
            images.clear();
            images = null;
        }

        images = ids;

        if (adapter != null) {

            adapter.setImages(images);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid_layout, null);

        gridView = (HeaderGridView) view.findViewById(R.id.gridGallery);

        // Column count is the screen width minus a 6 dp margin, divided by a 116 dp cell, using
        // integer division; if the conversions return 18 and 348 on a 1080-pixel screen, (1080 -
        // 18) / 348 gives 3 columns.
        int mColumnCount = (getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(6, getActivity()))
                / ScreenUtils.dpToPx(116, getActivity());
        gridView.setNumColumns(mColumnCount);

        gridView.setVerticalScrollBarEnabled(false);

        // An empty view 82 dp tall is added as a header ahead of the images, passed with no data
        // and false as the last argument.
        View v = new View(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(82, getActivity())));
        gridView.addHeaderView(v, null, false);

        adapter = new ImageGridAdapter(getActivity(), options);
        // The listener must be set before this point to reach the adapter; setting it later does
        // not update an adapter that already exists.
        adapter.setSelectionListener(itemSelectListener);
        adapter.setImages(images);

        // Pauses image loading while the grid is scrolled or flung.
        PauseOnScrollListener listener = new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true);

        gridView.setOnScrollListener(listener);
        gridView.setOnItemClickListener(this);

        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (itemSelectListener != null) {
            // The position is passed on as the grid gives it, without adjustment for the header.
            itemSelectListener.onImageSelected(position);
        }
    }

    public void setItemSelectListener(OnImageSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnImageSelectListener extends SelectionListener {

        public void onImageSelected(int curImage);
    }
}
