package com.syririx.cph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * <p>背景视频</p>
 * 不按视频的宽高比缩放, 总是铺满父布局给的空间
 */
public class BackgroundVV extends VideoView {

    public BackgroundVV(Context context) {
        super(context);
    }

    public BackgroundVV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundVV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VideoView would keep the video's aspect ratio; the background takes all offered space.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
