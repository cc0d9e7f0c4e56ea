/*
 * Binds a list of ImageBean entries to grid cells. Each cell loads its image from the bean's file
 * path through the shared ImageLoader, and the bean's selected flag sets the cell's check mark and
 * frame colour. getView builds a new cell or reuses a recycled one, then gives its check mark a
 * CheckClickListener tied to that position. A tap asks the SelectionListener to select or unselect
 * the bean, and the cell's look changes only when the listener returns true, so the listener
 * decides whether a change is allowed.
 */
package com.ns.mutiphotochoser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telderex.life.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ns.mutiphotochoser.util.SelectionListener;
import com.ns.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	/**
	 * Null until setImages is called; getCount reports 0 in that state.
	 */
	private ArrayList<ImageBean> images = null;

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions = null;
	private SelectionListener selectionListener = null;

	public ImageGridAdapter(Context ctx, DisplayImageOptions options) {

		inflater = LayoutInflater.from(ctx);

		displayOptions = options;
	}

	@Override
	public int getCount() {
		if (images == null) {
			return 0;
		} else {
			return images.size();
		}
	}

	/**
	 * Throws if the list is null or the position is out of range; callers pass adapter positions.
	 */
	public ImageBean getImage(int position) {
		return images.get(position);
	}

	@Override
	public Object getItem(int i) {
		return getImage(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Empties the previous list before dropping it, then asks the grid to redraw from the new one.
	 */
	public void setImages(ArrayList<ImageBean> imgs) {
		if (images != null) {
			images.clear();
			images = null;
		}
		images = imgs;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// On first use the cell is inflated and its three child views are cached in a ViewHolder
		// on the tag; recycled cells read the cached holder instead of searching again.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.image_grid_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imgQueue);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.cb_select_tag);
			holder.frameView = (View) convertView
					.findViewById(R.id.v_selected_frame);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
			// Drops the listener that a recycled check mark still holds for the position it showed
			// before, so a failure below cannot leave it acting on the wrong image.
			holder.checkBox.setOnClickListener(null);
		}

		try {
			ImageLoader.getInstance().displayImage(
					"file://" + images.get(position).getPath(), holder.imageView,
					displayOptions);

			if (images.get(position).isSelected() == true) {

				holder.checkBox
						.setImageResource(R.drawable.image_check_on);
				holder.frameView.setBackgroundResource(R.color.image_selected_color);
			} else {

				holder.checkBox
						.setImageResource(R.drawable.image_check_off);

                holder.frameView.setBackgroundResource(com.alivc.live.R.color.transparent);
			}

			// 为选择按钮添加点击事件
			holder.checkBox.setOnClickListener(new CheckClickListener(position));
		} catch (Exception e) {
			// A failing cell is logged and still returned, showing whatever it held before.
			e.printStackTrace();

		}

		return convertView;
	}

	private class CheckClickListener implements View.OnClickListener {
		private int position = -1;

		public CheckClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Without a listener the tap is ignored and nothing is redrawn.
			if (selectionListener == null) {
				return;
			}

			ImageBean bean = getImage(position);
            // The background change goes to the check mark's direct parent, which is taken only
            // when that parent is a ViewGroup.
            View parentView = null;
            if (v.getParent() instanceof ViewGroup) {
                parentView = (View) v.getParent();
            }
			if (bean.isSelected()) {

				// A false return vetoes the change, leaving the icon and background as they were.
				if (!selectionListener.unselectImage(getImage(position))) {
					return;
				}
				((ImageView) v)
						.setImageResource(R.drawable.image_check_off);
                if (parentView != null) {
                    parentView.setBackgroundResource(com.alivc.live.R.color.transparent);
                }
			} else {
				if (!selectionListener.selectImage(getImage(position))) {
					return;
				}
				((ImageView) v).setImageResource(R.drawable.image_check_on);
                if (parentView != null) {
                    parentView.setBackgroundResource(R.color.image_selected_color);
                }
			}
		}
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	public class ViewHolder {

		ImageView imageView;
		ImageView checkBox;

		View frameView;

	}

}
