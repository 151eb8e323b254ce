/*
 * Draws, for a StickyAdapter's rows, a grey header band above each row that starts a group, a thin
 * line below each row, and a pinned header at the top of the list for the group of the first
 * visible child. getItemOffsets reserves the space: the header height on top when needTitle is
 * true, and the divider height below. onDraw paints into that space under the children, and
 * onDrawOver paints the pinned header over them. Rows that isItem rejects, meaning out-of-range
 * positions and the SuperRefreshLayout load-more row, get no space and no drawing.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.syririx.cph.R;

/**
 * 分组列表的装饰: needTitle 为真的行上方画组头(getItemViewTitle), 列表顶部画吸顶的当前组头,
 * 每行下方画一条细线。SuperRefreshLayout 的加载更多行不画。
 */
public class StickyDivider extends RecyclerView.ItemDecoration {
    private StickyRecyclerView.StickyAdapter<?> mAdapter;
    private Paint mTitleBgPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDividerPaint = new Paint();
    private int mTitleHeight;
    private int mTextPadding;
    private int mDividerHeight = 1;

    public StickyDivider(Context context, StickyRecyclerView.StickyAdapter<?> adapter) {
        mAdapter = adapter;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes are given in dp and turned into pixels: on a density 3.0 screen the header is 96
        // px tall and the text starts 48 px in.
        mTitleHeight = (int) (32 * dm.density);
        mTextPadding = (int) (16 * dm.density);
        mTitleBgPaint.setColor(0xfff2f2f2);
        mTextPaint.setColor(context.getResources().getColor(R.color.grey_666));
        // scaledDensity is used rather than density, so the text also follows the user's font size
        // setting.
        mTextPaint.setTextSize(14 * dm.scaledDensity);
        mDividerPaint.setColor(context.getResources().getColor(R.color.grey_e6));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a view that is being removed this gives -1, and isItem rejects it.
        int position = parent.getChildAdapterPosition(view);
        if (!isItem(position)) {
            outRect.setEmpty();
            return;
        }
        // The top offset must match the band that onDraw draws from top - mTitleHeight to top, or
        // the header would overlap the row.
        outRect.set(0, mAdapter.needTitle(position) ? mTitleHeight : 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isItem(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margin is subtracted so that the header sits above the row's margin, not inside
            // it.
            int top = child.getTop() - params.topMargin;
            if (mAdapter.needTitle(position)) {
                drawTitle(c, left, right, top - mTitleHeight, mAdapter.getItemViewTitle(position));
            }
            int bottom = child.getBottom() + params.bottomMargin;
            // The line fills the mDividerHeight bottom offset that getItemOffsets reserved.
            c.drawRect(left, bottom, right, bottom + mDividerHeight, mDividerPaint);
        }
    }

    /**
     * 顶部吸顶的组头; 下一组的组头顶上来时把它推上去
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Only the first child decides which group is pinned, since it is the topmost row in the
        // vertical LinearLayoutManager that SuperRefreshLayout installs.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // A null title means no pinned header. An empty title passes this check and draws an empty
        // band.
        if (!isItem(position) || mAdapter.getItemViewTitle(position) == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // Push-up: when the next row starts a new group and the first row's bottom is above top +
        // mTitleHeight, the band's bottom follows that bottom. Example: with padding 0, header 96
        // and first bottom 40, top becomes -56, so the band spans -56 to 40 and the next group's
        // header appears right below it.
        if (isItem(position + 1) && mAdapter.needTitle(position + 1)
                && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                mAdapter.getItemViewTitle(position));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, mTitleBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // fm.top is negative and fm.bottom is positive, so this centres the text box in the band.
        // Example: header 96, fm.top -20, fm.bottom 5 gives a baseline of (96 - 5 + 20) / 2 = 55.5
        // below top.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2;
        c.drawText(title == null ? "" : title, left + mTextPadding, baseline, mTextPaint);
    }

    /**
     * 数据行(不是加载更多行)
     */
    private boolean isItem(int position) {
        // The bounds check also covers position + 1 past the last row in onDrawOver.
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return false;
        }
        // The load-more check applies only to a SuperRefreshLayout.Adapter; for any other
        // StickyAdapter, every in-range position counts as a data row.
        return !(mAdapter instanceof SuperRefreshLayout.Adapter
                && mAdapter.getItemViewType(position) == SuperRefreshLayout.VIEW_TYPE_LOAD_MORE);
    }
}
