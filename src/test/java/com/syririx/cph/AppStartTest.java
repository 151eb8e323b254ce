/*
 * Robolectric tests of startup. The first checks that the manifest's Application is CphApp and
 * that DBHelper's database is already open. The second checks that a session inserted as active
 * after logoutAllUserSession is what AppSession reports, until the next logoutAllUserSession.
 */
package com.syririx.cph;

import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestOpensTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CphApp);
        assertTrue(DBHelper.getInstance().getDb().isOpen());
    }

    @Test
    public void sessionSavedAsUtilLoginSavesItIsTheActiveUserUntilLogout() {
        DBHelper db = DBHelper.getInstance();
        // This assertion needs no active session to exist when the test starts.
        assertNull(AppSession.getInstance().getUser());
        // as Util.login: every session off, then this user's row active
        db.logoutAllUserSession();
        UserSession session = new UserSession();
        session.setId(7L);
        session.setToken("t-7");
        session.setMobile("13812345678");
        session.setIsActive(true);
        db.insertUserSession(session);

        UserSession user = AppSession.getInstance().getUser();
        // The cast to long unboxes the stored id so it compares with the 7L literal.
        assertEquals(7L, (long) user.getId());
        assertEquals("t-7", user.getToken());

        db.logoutAllUserSession();
        assertNull(AppSession.getInstance().getUser());
    }
}
