/*
 * Shows a MessageTip and cancels it only after its time has run out, then cancels a second tip
 * twice in a row. Screens.tip then confirms that the second tip's text is no longer showing.
 */
package com.syririx.cph.view;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.syririx.cph.Screens.tip;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTipTest {

    /** Cancelling a tip that its time already took away, or cancelling twice, is harmless. */
    @Test
    public void cancelAfterTheTipIsGoneDoesNothing() {
        MessageTip tip = MessageTip.make(RuntimeEnvironment.getApplication(), MessageTip.MsgType.INFO, "已保存", 1000);
        tip.show();
        // Two seconds of looper time is longer than the 1000 ms given to make, so the tip has
        // already gone when cancel runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tip.cancel();
        MessageTip other = MessageTip.make(RuntimeEnvironment.getApplication(), MessageTip.MsgType.INFO, "已删除", 1000);
        other.show();
        other.cancel();
        other.cancel();
        assertFalse(tip("已删除"));
    }
}
