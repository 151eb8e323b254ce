/*
 * Builds or recovers a row for list adapters: bind inflates a layout and stores the holder as the
 * row's tag, or reads the holder back from a recycled row's tag. getView looks a child up once by
 * id and caches it, and the setters return the holder so calls can be chained.
 */
package com.syririx.cph.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/Pager 用的通用 ViewHolder: 复用 convertView, 按 id 缓存子 View
 */
public class ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private View mItemView;

    private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
        mItemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // The tag is how bind finds this holder again, so convertView passed to bind must be a row
        // this class inflated.
        mItemView.setTag(this);
    }

    /**
     * convertView 为空时新建(inflate layoutRes), 否则取回它上面的 ViewHolder; position 不需要记录
     */
    public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        return convertView == null
                ? new ViewHolder(context, parent, layoutRes)
                : (ViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return mItemView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // Only the first lookup per id searches the tree.
        if (view == null) {
            view = mItemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * 整行的点击
     */
    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        mItemView.setOnClickListener(listener);
        return this;
    }
}
