/*
 * Lets the user pick several device images and hands their paths back to the caller.
 * ImageListLoader supplies the image list, which goes to ImageGridFragment. A tap on the grid or
 * on the preview button swaps an ImagePreviewFragment into the same container on the back stack.
 * Both fragments change the pick through selectImage and unselectImage, which update the shared
 * `selected` list. That list is kept across configuration changes as the non-configuration
 * instance, and Done turns it into the result.
 */
package com.ns.mutiphotochoser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ns.mutiphotochoser.fragment.ImageGridFragment;
import com.ns.mutiphotochoser.fragment.ImagePreviewFragment;
import com.ns.mutiphotochoser.loader.ImageListLoader;
import com.ns.mutiphotochoser.model.ImageBean;
import com.telderex.life.R;

import java.util.ArrayList;

/**
 * Picks up to EXTRA_PHOTO_LIMIT images from the device (intent action ACTION_CHOSE_PHOTOS) and
 * returns their file paths in EXTRA_PHOTO_PATHS with RESULT_OK.
 */
public class ChosePhotosActivity extends FragmentActivity implements ImageGridFragment.OnImageSelectListener,
        LoaderManager.LoaderCallbacks<ArrayList<ImageBean>>, View.OnClickListener {

    public static final String ACTION_CHOSE_PHOTOS = "com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS";
    public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
    public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";

    private int limit;
    private ArrayList<ImageBean> images = new ArrayList<>();
    private final ArrayList<ImageBean> selected = new ArrayList<>();
    private ImageGridFragment gridFragment;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_photos);
        // Without the extra the limit is 1, so a caller that forgets it gets a single-photo
        // picker.
        limit = getIntent().getIntExtra(EXTRA_PHOTO_LIMIT, 1);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_photo)
                .showImageForEmptyUri(R.drawable.default_photo)
                .showImageOnFail(R.drawable.default_photo)
                .cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // This is the list returned by onRetainCustomNonConfigurationInstance before a
        // configuration change, or null on a fresh start.
        @SuppressWarnings("unchecked")
        ArrayList<ImageBean> kept = (ArrayList<ImageBean>) getLastCustomNonConfigurationInstance();
        if (kept != null) {
            selected.addAll(kept);
        }
        // After recreation the fragment manager restores the "grid" fragment itself. Reusing it
        // avoids stacking a second grid on top; on a fresh start there is nothing to look up.
        gridFragment = savedInstanceState == null ? null
                : (ImageGridFragment) getSupportFragmentManager().findFragmentByTag("grid");
        if (gridFragment == null) {
            gridFragment = ImageGridFragment.newInstance(options);
            getSupportFragmentManager().beginTransaction().add(R.id.photo_container, gridFragment, "grid").commit();
        }
        // Set on every creation, restored fragment included, so taps reach this activity instance.
        gridFragment.setItemSelectListener(this);
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        // initLoader keeps an existing loader with id 0 across recreation, and onLoadFinished is
        // then delivered again with its data.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_preview) {
            if (!selected.isEmpty()) {
                // The preview pages through a copy, so unselecting a page there (which removes it
                // from `selected`) does not shrink the list being paged.
                showPreview(new ArrayList<>(selected), 0, false);
            }
        } else if (v.getId() == R.id.tv_done) {
            // With nothing selected this still returns RESULT_OK with an empty path list.
            ArrayList<String> paths = new ArrayList<>();
            for (ImageBean bean : selected) {
                paths.add(bean.getPath());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTO_PATHS, paths));
            finish();
        }
    }

    /**
     * The grid's positions count the header row (one cell per column) before the images.
     */
    @Override
    public void onImageSelected(int curImage) {
        View view = gridFragment.getView();
        // If the grid has no view yet, columns is 0 and the position is taken as the image index.
        int columns = view == null ? 0 : ((GridView) view.findViewById(R.id.gridGallery)).getNumColumns();
        // Example: with 4 columns the header row takes positions 0–3, so a tap at position 5 opens
        // image 1.
        int index = curImage - columns;
        // Header cells give a negative index, and positions beyond a shrunken list fall past the
        // end; both are ignored.
        if (index >= 0 && index < images.size()) {
            showPreview(images, index, true);
        }
    }

    /** "all" previews the whole list; otherwise unchecking a page removes it from the preview. */
    private void showPreview(ArrayList<ImageBean> datas, int position, boolean all) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("datas", datas);
        args.putParcelableArrayList("SELECIMGS", selected);
        args.putBoolean("all", all);
        args.putInt("position", position);
        ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(options);
        fragment.setArguments(args);
        // Picks changed in the preview go through selectImage and unselectImage here, so the limit
        // applies there too.
        fragment.setSelectionListener(this);
        // The back stack entry lets Back return to the grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public boolean selectImage(ImageBean bean) {
        // Example: with limit 3 and 3 already picked, the fourth is refused with a toast and
        // false. A limit of 0 or below refuses every pick.
        if (selected.size() >= limit) {
            Toast.makeText(this, getString(R.string.photo_limit, limit), Toast.LENGTH_SHORT).show();
            return false;
        }
        bean.setSelected(true);
        selected.add(bean);
        return true;
    }

    @Override
    public boolean unselectImage(ImageBean bean) {
        bean.setSelected(false);
        // ImageBean does not override equals, so only the very same instance is removed from the
        // list.
        selected.remove(bean);
        return true;
    }

    @Override
    public Loader<ArrayList<ImageBean>> onCreateLoader(int id, Bundle args) {
        return new ImageListLoader(this);
    }

    /**
     * The grid gets a copy: it clears the list it held when handed a new one, and the loader
     * hands its cached list again on every restart.
     */
    @Override
    public void onLoadFinished(Loader<ArrayList<ImageBean>> loader, ArrayList<ImageBean> data) {
        images = new ArrayList<>(data);
        gridFragment.setImages(images);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ImageBean>> loader) {
        // Only the reference is dropped; the grid keeps whatever list it was last given.
        images = new ArrayList<>();
    }
}
