/*
 * Clips an AppCompatImageView's normal drawing to a circle centred in the view, whose radius is
 * half the shorter side. The clip is saved and restored around super.onDraw, so later drawing on
 * the canvas is not clipped.
 */
package com.syririx.cph.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * <p>圆形图片</p>
 * 图片按 scaleType 绘制, 只显示以视图中心为圆心、短边一半为半径的圆内部分(头像)
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * This one Path is reset and reused on each draw, rather than allocating a new Path per frame.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClipPath.reset();
        // Example: a 200 x 120 view gives centre (100, 60) and radius 60.
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
