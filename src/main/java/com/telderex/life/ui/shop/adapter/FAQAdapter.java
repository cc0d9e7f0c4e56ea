/*
 * Lists fixed FAQ entries, pairing questions and answers by index from two string-array resources.
 * Each row is built in code as a vertical LinearLayout with the question at child 0 and the answer
 * at child 1. Recycled rows are only refilled, so getView relies on that child order.
 */
package com.telderex.life.ui.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.ui.shop.activity.FAQActivity;

/**
 * Static FAQ rows from the faq_questions / faq_answers arrays, one question with its answer per
 * row.
 */
public class FAQAdapter extends BaseAdapter {

    private final FAQActivity act;
    private final String[] questions;
    private final String[] answers;

    public FAQAdapter(FAQActivity act) {
        this.act = act;
        questions = act.getResources().getStringArray(R.array.faq_questions);
        answers = act.getResources().getStringArray(R.array.faq_answers);
    }

    @Override
    public int getCount() {
        // Entries beyond the shorter array are left out, so both arrays are always indexed in
        // range. Example: 5 questions and 4 answers give 4 rows.
        return Math.min(questions.length, answers.length);
    }

    @Override
    public Object getItem(int position) {
        // The item is the question text alone.
        return questions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView can only be a row built below, since the adapter has a single view type.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(act);
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 10dp to pixels for all four sides of the row.
            int padding = (int) (10 * act.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView question = new TextView(act);
            // The question and the answer use different typefaces so that they can be told apart.
            question.setTypeface(AppConfig.FACE_FZLTH);
            row.addView(question);
            TextView answer = new TextView(act);
            answer.setTypeface(AppConfig.FACE_FANGZHENG);
            row.addView(answer);
        }
        ((TextView) row.getChildAt(0)).setText(questions[position]);
        ((TextView) row.getChildAt(1)).setText(answers[position]);
        return row;
    }
}
