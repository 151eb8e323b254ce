package com.syririx.cph.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syririx.cph.adapter.BaseRecyclerAdapter;

/**
 * 列表行之间的细分隔线(行下方 1px), 跳过 BaseRecyclerAdapter 的头部行和 SuperRefreshLayout 的加载更多行
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    private RecyclerView.Adapter mAdapter;
    private Paint mPaint = new Paint();
    private int mDividerHeight = 1;
    private int mPaddingLeft;
    private boolean mShowLastDivider = true;

    public ItemDivider(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mPaint.setColor(0xffe6e6e6);
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 分隔线左侧缩进(px)
     */
    public void setPadding(int padding) {
        mPaddingLeft = padding;
    }

    /**
     * 最后一个数据行下面是否画线
     */
    public void showLastDivider(boolean show) {
        mShowLastDivider = show;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private boolean hasDivider(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int type = mAdapter.getItemViewType(position);
        if (mAdapter instanceof BaseRecyclerAdapter && type == BaseRecyclerAdapter.TYPE_HEADER) {
            return false;
        }
        int last = mAdapter.getItemCount() - 1;
        if (mAdapter instanceof SuperRefreshLayout.Adapter) {
            if (type == SuperRefreshLayout.VIEW_TYPE_LOAD_MORE) {
                return false;
            }
            last = ((SuperRefreshLayout.Adapter) mAdapter).getCount() - 1;
        }
        return mShowLastDivider || position != last;
    }
}
