/*
 * Adapts a list to a ListView-style widget using one layout: getView gets an inflated or recycled
 * row from ViewHolder.bind, then the subclass fills it through bindView.
 */
package com.syririx.cph.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 单一布局的通用 BaseAdapter, 子类在 bindView 里填一行
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    /**
     * Held by reference; changes made by the caller show after notifyDataSetChanged.
     */
    private ArrayList<T> mData;
    private int mLayoutRes;

    public MyAdapter(ArrayList<T> data, int layoutRes) {
        mData = data;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T data);
}
