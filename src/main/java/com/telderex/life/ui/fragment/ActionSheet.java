/*
 * DialogFragment that builds its button column in code from the arguments stored by Builder.show.
 * The listener is assigned directly to the fragment rather than stored in arguments, so it lasts
 * only as long as this fragment instance. An other-button tap clears isCancel before it dismisses.
 * As a result the listener first gets onOtherButtonClick, then onDismiss with false. Every other
 * way of closing reports true.
 */
package com.telderex.life.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Sheet of buttons at the bottom of the screen: the other buttons report their index to the
 * listener, the cancel button (or back, or an outside tap when allowed) closes it as cancelled.
 */
public class ActionSheet extends DialogFragment {
    private static final String ARG_CANCEL = "cancel_title";
    private static final String ARG_OTHERS = "other_titles";
    private static final String ARG_OUTSIDE = "cancel_outside";

    private ActionSheetListener mListener;
    /**
     * Starts true and only an other-button tap clears it, so the cancel button, back and outside
     * taps all reach onDismiss as cancelled.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFF0F0F0);
        // A null array, when no other titles were set, gives a sheet with only the cancel button.
        String[] others = getArguments().getStringArray(ARG_OTHERS);
        if (others != null) {
            for (int i = 0; i < others.length; i++) {
                // Copied into a final local so that each anonymous listener keeps its own index;
                // for example, the second title reports index 1.
                final int index = i;
                layout.addView(makeButton(context, others[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCancel = false;
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                }));
            }
        }
        // The cancel button only dismisses and leaves isCancel true. The margin line below can
        // cast safely because makeButton always installs LinearLayout.LayoutParams. Its 8 dp top
        // margin is 16 px at density 2.0.
        Button cancel = makeButton(context, getArguments().getString(ARG_CANCEL), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        layout.addView(cancel);

        // A plain Dialog in a translucent theme with no title. The bottom gravity, full width and
        // 0.5 dim set below turn it into a sheet.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
        // False unless the builder enabled it, because Bundle.getBoolean defaults to false.
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(ARG_OUTSIDE));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(p);
        // FLAG_DIM_BEHIND is what makes the dimAmount of 0.5 take effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    private static Button makeButton(Context context, String title, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(title);
        // Titles are shown as given rather than in capitals.
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is not kept across a re-creation: a restored sheet just closes.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way of closing, so the listener always gets the final isCancel value.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        private Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes and shows a new sheet under the tag actionSheet, so two calls show two
         * separate sheets.
         */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL, mCancelButtonTitle);
            args.putStringArray(ARG_OTHERS, mOtherButtonTitles);
            args.putBoolean(ARG_OUTSIDE, mCancelableOnTouchOutside);
            sheet.setArguments(args);
            // Assigned before show, so the fragment already has its listener when
            // onActivityCreated checks for one.
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
