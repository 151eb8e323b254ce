package com.syririx.cph;

import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.stub.backend.CphServer;

import org.robolectric.shadows.ShadowLooper;

/**
 * The backend replacement (stubs/backend) for the tests: started in-process on the port that the
 * pom's settings point Constants at, fresh (seeded anew) for each test that restarts it.
 */
public final class Backend {

    public static final String MEMBER_MOBILE = "13812345678";
    private static CphServer server;

    public static CphServer restart() {
        if (server != null) {
            server.stop();
        }
        server = CphServer.start(Integer.getInteger("cph.port"));
        return server;
    }

    /** Signs the seed member in as Util.login stores a session (the token from the server). */
    public static void loginSeedMember() {
        DBHelper db = DBHelper.getInstance();
        db.logoutAllUserSession();
        UserSession session = new UserSession();
        session.setId(10001L);
        session.setToken(server.issueToken(MEMBER_MOBILE));
        session.setMobile(MEMBER_MOBILE);
        session.setNickName("车主");
        session.setIsActive(true);
        db.insertUserSession(session);
    }

    /** Lets the io threads answer and the main looper deliver, until the condition holds. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
