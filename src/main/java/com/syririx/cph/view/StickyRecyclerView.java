/*
 * A RecyclerView that adds nothing to its base; its nested StickyAdapter supplies each row's group
 * title and the rule for where a group header starts, which StickyDivider reads.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 分组列表: Adapter 给出每行的分组标题, 由 StickyDivider 画出组头和吸顶的标题
 */
public class StickyRecyclerView extends RecyclerView {

    public StickyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static abstract class StickyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        /**
         * 该行所在分组的标题, 默认没有分组
         */
        public String getItemViewTitle(int position) {
            // With this default, needTitle is false for every row, so StickyDivider draws only
            // divider lines.
            return null;
        }

        /**
         * 该行上方是否画组头: 第一行, 或者标题和上一行不同
         */
        public boolean needTitle(int position) {
            String title = getItemViewTitle(position);
            if (TextUtils.isEmpty(title)) {
                return false;
            }
            // Example: titles A, A, B give headers at rows 0 and 2. A row after a row with a null
            // title gets a header, since equals(null) is false.
            return position == 0 || !title.equals(getItemViewTitle(position - 1));
        }
    }
}
