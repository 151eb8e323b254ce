/*
 * Shows elapsed time as hours, minutes and seconds, with digits and unit characters drawn in
 * separately sized spans, and counts up once per second. setTime renders the given count, then
 * schedules a Runnable on the view's Handler that increments the count and calls setTime again.
 * One call therefore starts a self-sustaining tick, and detaching from the window removes the
 * pending tick.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.syririx.cph.R;
import com.syririx.cph.utils.ScreenUtil;
import com.syririx.cph.utils.TimeUtil;

import java.util.Locale;

/**
 * <p>秒表</p><br/>
 * 为时/分/秒生成不同的字体大小
 *
 */
public class StopWatchView extends AppCompatTextView {

    // 默认的时分秒字体大小
    private static final int DEFAULT_TIME_TEXT_SIZE = 20;
    // 默认的时分秒单位（时/分/秒）字体大小
    private static final int DEFAULT_UNIT_TEXT_SIZE = 14;

    private int mTimeTextSize;//时分秒数字部分的字体大小
    private int mUnitTextSize;//时分秒单位部分的字体大小
    /**
     * The current count in seconds, written by setTime and incremented by the runnable.
     */
    private long second;

    public StopWatchView(Context context) {
        this(context, null);
    }

    public StopWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StopWatchView, defStyleAttr, 0);
        // Reads the timeTextSize and unitTextSize attributes. The defaults are converted from sp to pixels.
        mTimeTextSize = typedArray.getDimensionPixelSize(R.styleable.StopWatchView_timeTextSize,
                ScreenUtil.sp2px(context, DEFAULT_TIME_TEXT_SIZE));
        mUnitTextSize = typedArray.getDimensionPixelSize(R.styleable.StopWatchView_unitTextSize,
                ScreenUtil.sp2px(context, DEFAULT_UNIT_TEXT_SIZE));
        typedArray.recycle();
    }

    private SpannableString getTimeSpan(long time) {
        // %02d pads to at least two digits: 5 becomes "05", while 123 stays "123".
        SpannableString ss = new SpannableString(String.format(Locale.CHINA, "%02d", time));
        // false means the size is in pixels, matching the values read with getDimensionPixelSize.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(mTimeTextSize, false);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    private SpannableString getUnitSpan(String unitText) {
        SpannableString ss = new SpannableString(unitText);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(mUnitTextSize, false);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second++;
            setTime(second);
        }
    };
    /**
     * Created without a Looper, so it posts to the thread that constructed the view.
     */
    Handler handler = new Handler();

    // 显示时长并在一秒后继续计时
    public void setTime(long second) {
        this.second = second;
        // TimeUtil splits the total seconds into the hour, minute and second parts shown below.
        TimeUtil.TimeBean timeBean = TimeUtil.getDuration(second);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getTimeSpan(timeBean.getHour()));
        ssb.append(getUnitSpan("时"));
        ssb.append(getTimeSpan(timeBean.getMinute()));
        ssb.append(getUnitSpan("分"));
        ssb.append(getTimeSpan(timeBean.getSecond()));
        ssb.append(getUnitSpan("秒"));
        setText(ssb);
        // Removing before posting keeps at most one tick pending, so calling setTime while the
        // count runs restarts it from the new value without doubling the rate.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticking stops until setTime is called again, e.g. when the view is attached anew.
        handler.removeCallbacks(runnable);
    }
}
