package com.syririx.cph.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingLot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

    private final ArrayList<ParkingLot> lots = new ArrayList<>();
    private final DragLayout cards = new DragLayout(RuntimeEnvironment.getApplication());

    private void show(int count, int index) {
        for (int i = 0; i < count; i++) {
            ParkingLot lot = new ParkingLot();
            lot.setName("lot" + i);
            lots.add(lot);
        }
        cards.setDatas(lots);
        cards.setSelectItem(index);
    }

    private String name(int card) {
        return ((TextView) cards.getChildAt(card).findViewById(R.id.text_parking_name)).getText().toString();
    }

    @Test
    public void sharedListShrunkBelowTheCurrentIndexRebindsTheLastItem() {
        show(5, 4);
        lots.subList(2, 5).clear();
        cards.notifyDataSetChanged();
        assertEquals("lot1", name(1));
    }

    @Test
    public void swipeAfterTheSharedListIsEmptiedKeepsTheCards() {
        show(3, 0);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 420);
        lots.clear();
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 40, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 40, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 40, 0));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            cards.computeScroll();
        }
        // the right card has moved to the center and keeps its last lot
        assertEquals(1040 + 10, cards.getScrollX());
        assertEquals("lot1", name(2));
    }
}
