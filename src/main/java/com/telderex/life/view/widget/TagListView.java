/*
 * Turns a list of Tag objects into TagView check boxes and lays them out in rows, starting a new
 * row whenever the next tag would cross the right padding. setTags builds the views and stores
 * each Tag as its view's tag. That lets onClick update both the Tag's checked flag and the view's
 * look through show. onMeasure and onLayout run the same row-breaking walk, and they must stay in
 * step, or children are placed where their height was never counted.
 */
package com.telderex.life.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to new rows, with one checked tag at a time. A tap on an
 * enabled tag checks it (white text), unchecks the others and calls the listener; tags set as not
 * enabled ignore taps. Each TagView has its Tag's id.
 */
public class TagListView extends ViewGroup implements View.OnClickListener {

    /**
     * Space between tags in a row and between rows, 10 dp.
     */
    private final int spacing;
    /**
     * Horizontal and vertical inner padding of each tag, 12 dp and 6 dp.
     */
    private final int padH;
    private final int padV;
    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
        padH = dp(12);
        padV = dp(6);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTags(List<? extends Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            TagView tagView = new TagView(getContext());
            // Removes the check mark, so only the background and the text colour show the checked
            // state.
            tagView.setButtonDrawable(null);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(padH, padV, padH, padV);
            // Tag ids become view ids, so tags that share an id also share a view id.
            tagView.setId(tag.getId());
            tagView.setTag(tag);
            tagView.setText(tag.getTitle());
            tagView.setEnabled(tag.isCheckedEnable());
            tagView.setOnClickListener(this);
            // Applies the Tag's own checked flag, so several tags can start checked; the first tap
            // leaves only one checked.
            show(tagView, tag, tag.isChecked());
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void show(TagView tagView, Tag tag, boolean checked) {
        tagView.setChecked(checked);
        // A tag's own background is kept whether it is checked or not; only tags without one
        // switch drawable with the state.
        if (tag.getBackgroundResId() != 0) {
            tagView.setBackgroundResource(tag.getBackgroundResId());
        } else {
            tagView.setBackgroundResource(checked ? R.drawable.gg_shape_select_dc : R.drawable.gg_shape_select);
        }
        // Checked text is white whatever colour the tag carries.
        int color = checked ? R.color.white : (tag.getTextColor() != 0 ? tag.getTextColor() : R.color.black);
        tagView.setTextColor(getResources().getColor(color));
    }

    @Override
    public void onClick(View v) {
        TagView clicked = (TagView) v;
        // Tags that may not be checked leave every state and the listener untouched.
        if (!((Tag) clicked.getTag()).isCheckedEnable()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            Tag tag = (Tag) tagView.getTag();
            // Every child is rewritten, so only the tapped tag ends up checked, even when it was
            // already checked.
            tag.setChecked(tagView == clicked);
            show(tagView, tag, tagView == clicked);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(clicked, (Tag) clicked.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child may be as wide as the whole view, padding included, and as tall as it needs.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A row breaks only when it already holds a tag, so a tag wider than the row gets a
            // row of its own instead of leaving an empty row. Example: with maxRight 300 and x at
            // 220, a tag 100 wide reaches 320, so it starts a new row at y + rowHeight + spacing.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // The spacing added after the last tag in a row does no harm, because the break test
            // uses the next tag's left edge plus its width.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the last row's bottom plus the bottom padding, then fitted to the parent's
        // spec by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width instead of the measured one; when the two match, the breaks
        // agree with onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
