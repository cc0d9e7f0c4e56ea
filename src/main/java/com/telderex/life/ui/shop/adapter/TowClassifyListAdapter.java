/*
 * Drives a list of classification entries, highlighting the ones flagged as selected. addList
 * appends entries and marks the first of each batch selected, while updateBackSelect clears every
 * flag and sets one. Each change calls notifyDataSetChanged so getView redraws the rows.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.bean.TowClassify;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TowClassifyListAdapter extends BaseAdapter {
    private Context context;
    private List<TowClassify> newList;

    public TowClassifyListAdapter(Context context, List<TowClassify> newList) {
        this.context = context;
        // A null or empty argument is replaced with a new ArrayList, so the list used by addAll
        // and clear is never null.
        if (newList != null && newList.size()>0) {
            this.newList = newList;
        } else {
            this.newList = new ArrayList<>();
        }
    }

    public void addList(List<TowClassify> list) {
        if (list != null && list.size() > 0) {
            // The first entry of each batch is flagged before it is appended. Adding [A, B] to an
            // empty adapter shows A as selected, and flags already in the list are left as they
            // are.
            list.get(0).isSelecd = true;
            newList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void updateBackSelect(int i) {
        for (TowClassify item:newList) {
            item.isSelecd=false;
        }
        // The reset loop runs first so that only row i stays selected. i must be a valid index
        // into the list.
        newList.get(i).isSelecd=true;
        notifyDataSetChanged();
    }

    public void clear() {
        newList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return newList == null ? 0 : newList.size();
    }


    @Override
    public Object getItem(int position) {
        return newList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        // A recycled row reuses the holder stored in its tag, which skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tow_classify_list, null);
            hoder = new ViewHoder();
            hoder.tv1 = (MyTextView) convertView.findViewById(R.id.tv1);
            hoder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            hoder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        TowClassify pr = newList.get(position);
        String name = pr.fnName;
        hoder.tv1.setText(StringUtils.isNotBlank(name) ? name : "");
        // Both branches set the background and the line visibility, because a recycled view may
        // still show the previous row's state.
        if(pr.isSelecd){
            hoder.ll.setBackgroundResource(R.color.white);
            hoder.viewLine.setVisibility(View.GONE);
        }else{
            hoder.ll.setBackgroundResource(R.color.windowBackground);
            hoder.viewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHoder {
        MyTextView tv1;
        LinearLayout ll;
        View viewLine;
    }
}
