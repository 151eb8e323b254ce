/*
 * Exercises DragLayout, a horizontal strip of cards bound to ParkingLot items, through real touch
 * sequences. show fills the test's own list, passes it to setDatas and selects an index, and the
 * tests keep editing that same list afterwards. drag sends a down, five moves and an up. Between
 * these, frames advances the main looper and calls computeScroll, so the scroll animations run to
 * their end. Cards are read back by the lot name in R.id.text_parking_name.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingLot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

    /**
     * The list handed to setDatas; tests change it afterwards to model a caller that shares its
     * list with the cards.
     */
    private final ArrayList<ParkingLot> lots = new ArrayList<>();
    private final DragLayout cards = new DragLayout(RuntimeEnvironment.getApplication());

    private void show(int count, int index) {
        for (int i = 0; i < count; i++) {
            ParkingLot lot = new ParkingLot();
            lot.setName("lot" + i);
            // Thirty address lines give each card's detail plenty of content to scroll.
            lot.setAddress(new String(new char[30]).replace("\0", "苏州市姑苏区人民路\n"));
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
        // Three of the five lots are removed while the selected index is still 4, leaving two;
        // child 1 must then show lot1, the last remaining item.
        lots.subList(2, 5).clear();
        cards.notifyDataSetChanged();
        assertEquals("lot1", name(1));
    }

    @Test
    public void swipeAfterTheSharedListIsEmptiedKeepsTheCards() {
        show(3, 0);
        // Measured and laid out at 1080 by 420 by hand, since these cards are not attached to a
        // window.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 420);
        lots.clear();
        // A 600-pixel swipe to the left, made after the list was emptied.
        drag(800, 40, 200, 40);
        // the right card has moved to the center and keeps its last lot
        assertEquals(1040 + 10, cards.getScrollX());
        assertEquals("lot1", name(2));
    }

    /** The cards at the bottom of a screen, as the map shows them. */
    @Test
    public void expandedCardScrollsItsDetailAndOnceHiddenAndShownSwipesAgain() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        // A fixed height of 140 at the bottom; the expanded height below is checked against it.
        root.addView(cards, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 140, Gravity.BOTTOM));
        screen.setContentView(root);
        show(3, 0);
        frames();
        ScrollView detail = cards.getChildAt(1).findViewById(R.id.sv_detail_info);
        // Dragging a card downward expands the cards, which grow by 236 pixels, from 140 to 376.
        drag(160, 40, 160, 300);
        int expanded = cards.getHeight();
        assertEquals(140 + 236, expanded);
        // below the top of the screen, the card and its detail still end within the cards
        assertTrue(cards.getChildAt(1).getBottom() <= expanded);
        // A 150-pixel upward drag inside the expanded card scrolls its detail instead of changing
        // the cards' height.
        drag(60, 330, 60, 180);
        assertEquals(expanded, cards.getHeight());
        assertTrue(detail.getScrollY() > 0);

        // After hide and a new selection have settled, a 200-pixel leftward drag must move the
        // strip again, ending at scrollX 290.
        cards.hide();
        cards.setSelectItem(1);
        frames();
        drag(240, 40, 40, 40);
        assertEquals(290, cards.getScrollX());
    }

    private void drag(int x0, int y0, int x1, int y1) {
        // All events share one down time; the moves are 20 ms apart and the up comes at 100 ms.
        // Each move goes a fifth of the way, so from (800,40) to (200,40) the x values are 680,
        // 560, 440, 320 and 200.
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
            frames();
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        frames();
    }

    /** Frames that run the cards' scrollers (Robolectric draws none). */
    private void frames() {
        // Forty 16 ms steps, about 640 ms of looper time, each followed by computeScroll, because
        // Robolectric draws no frames that would call it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            cards.computeScroll();
        }
    }
}
