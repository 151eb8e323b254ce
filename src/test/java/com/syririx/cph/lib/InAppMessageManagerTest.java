/*
 * Calls InAppMessageManager.handleMessage repeatedly on messages with different daily and total
 * limits, reading each result as shown (true) or refused (false). It also checks DBHelper's splash
 * and card queries. handleMessage leaves a row in DBHelper under the message id, as the lookup for
 * id 11 shows, so each test uses its own ids. The daily test edits that row's last-show time to
 * start a new day.
 */
package com.syririx.cph.lib;

import com.syririx.cph.bean.InAppMessage;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.InAppMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageManagerTest {

    private final InAppMessageManager manager = new InAppMessageManager(RuntimeEnvironment.getApplication());

    @Test
    public void dailyLimitRefusesTheFourthShowingOfTheDayAndHoldsAgainNextDay() {
        InAppMessage msg = message(11L, 3, 0);
        // A daily limit of 3 over four calls gives three showings and then a refusal.
        assertEquals("true true true false", showings(msg, 4));
        // the same counts, last shown yesterday: a new day starts over, and its limit holds too
        InAppMessageEntity stored = DBHelper.getInstance().queryInAppMessageById(11L);
        // Moving the last showing back 24 hours lets the next four calls show three times again,
        // and then refuse.
        stored.setLastShowTime(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        DBHelper.getInstance().updateInAppMessage(stored);
        assertEquals("true true true false", showings(msg, 4));
    }

    @Test
    public void totalLimitRefusesPastItAndNoLimitAlwaysShows() {
        // A total limit of 2 refuses the third call. With both limits at 0, none of four calls is
        // refused.
        assertEquals("true true false", showings(message(12L, 0, 2), 3));
        assertEquals("true true true true", showings(message(13L, 0, 0), 4));
    }

    @Test
    public void theNewestOfSeveralCurrentSplashOrCardMessagesIsFound() {
        // Ids 21 and 22 get type "0" and ids 23 and 24 type "1", each ending a day from now. The
        // queries must return the highest id of each type, 22 and 24.
        for (long id = 21; id <= 24; id++) {
            InAppMessageEntity msg = new InAppMessageEntity();
            msg.setId(id);
            msg.setMsgType(id < 23 ? "0" : "1");
            msg.setEndTime(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
            DBHelper.getInstance().insertInAppMessage(msg);
        }
        assertEquals(22L, (long) DBHelper.getInstance().queryInAppSplashMessage().getId());
        assertEquals(24L, (long) DBHelper.getInstance().queryInAppCardMessage().getId());
    }

    private String showings(InAppMessage msg, int times) {
        StringBuilder out = new StringBuilder();
        // The results are joined with spaces, so one assertion covers the whole sequence.
        for (int i = 0; i < times; i++) out.append(i == 0 ? "" : " ").append(manager.handleMessage(msg));
        return out.toString();
    }

    private static InAppMessage message(long id, int everyday, int total) {
        InAppMessage msg = new InAppMessage();
        msg.setMsgId(id);
        msg.setEverydayTimes(everyday);
        msg.setTotalTimes(total);
        return msg;
    }
}
