/*
 * Shows one image per ShopImgDetail in a RecyclerView through the shared Universal Image Loader
 * instance. The display options show the same shop placeholder while loading, for an empty URI and
 * on failure. They cache in memory and on disk and decode with RGB_565 to use less memory. A blank
 * URL gets a transparent background instead of a load. The list is kept by reference, so changes
 * made by the caller show up once the adapter is notified.
 */
package com.telderex.life.ui.shop.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.bean.ShopImgDetail;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    private List<ShopImgDetail> list = null;

    /**
     * The list is stored as given. A null list is allowed and makes getItemCount return 0.
     */
    public TagsAdapter(List<ShopImgDetail> list) {
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_zhidei).showImageForEmptyUri(R.drawable.shop_zhidei)
                .showImageOnFail(R.drawable.shop_zhidei).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tag_item, parent, false);
        return new ViewHolder(v);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        String pic = list.get(position).imageUrl;
        if (StringUtils.isNotBlank(pic)) {
            imageLoader.displayImage(pic, holder.mImageView, options);
        } else {
            // Setting the transparent image also clears any picture a recycled holder was still
            // showing.
            holder.mImageView.setImageResource(R.drawable.transparent_bg);
        }
    }

    ImageLoader imageLoader;

    DisplayImageOptions options;

    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null only when there is no list. An out-of-range position still throws from
     * List.get.
     */
    public ShopImgDetail getItem(int position) {
        if (list != null)
            return list.get(position);
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_bg);

        }
    }
}
