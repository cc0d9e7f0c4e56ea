/*
 * Keeps the rows in one list that subclasses and the chat list fill directly; the item count
 * always equals the list's size.
 */
package com.aliyun.alivclive.room.chatlist;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the chat list's messages; subclasses create and bind the rows.
 */
public abstract class BaseChatAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Handed out by reference, so every change must be followed by a notify call.
     */
    private final List<T> dataList = new ArrayList<>();

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
