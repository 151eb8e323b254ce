/*
 * Keeps one internal list and an optional header view; when the header is set it takes adapter
 * position 0 and every data row shifts down by one. onBindViewHolder maps the adapter position
 * back to a data index before calling the subclass's onBind, and click listeners compute the index
 * again at click time through getRealPosition.
 */
package com.syririx.cph.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView 的通用 Adapter: 可加一个头部行, 子类只管数据行(onCreate/onBind),
 * 点击回调给出的是数据下标(不含头部)。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types as returned by getItemViewType; subclasses receive TYPE_NORMAL in onCreate.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private ArrayList<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener mListener;

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, T data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Changes the row count and every position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 返回内部列表本身, 调用方可直接增删后再 notify
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    /**
     * null 表示清空
     */
    public void setDatas(ArrayList<T> datas) {
        mDatas.clear();
        addDatas(datas);
    }

    public void addDatas(ArrayList<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when one is set; without a header every row is
        // TYPE_NORMAL.
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, adapter position 3 is data index 2.
        int realPosition = mHeaderView == null ? position : position - 1;
        onBind(viewHolder, realPosition, mDatas.get(realPosition));
        // The listener is attached at bind time, so one set later reaches rows only when they are
        // bound again.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时再取位置, 前面的行被删掉后也不会错位
                    int pos = getRealPosition(viewHolder);
                    // getAdapterPosition returns -1 when the holder is no longer in the list,
                    // giving -1 or -2 here; the range check drops such clicks.
                    if (pos >= 0 && pos < mDatas.size()) {
                        mListener.onItemClick(pos, mDatas.get(pos));
                    }
                }
            });
        }
    }

    /**
     * holder 对应的数据下标(去掉头部)
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 items with a header gives 6.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }
}
