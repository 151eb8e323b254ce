// Stand-in for Sophix's SophixManager (not served by the registry; it talks to a patch server).
// The "server" is a static field a run or test sets with setPendingPatch: a pending patch is
// reported as loaded and needing a relaunch, otherwise the app is told it has the newest.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();
    private static int pendingPatch;

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Sets the patch version the server offers next; 0 means none. */
    public static synchronized void setPendingPatch(int version) {
        pendingPatch = version;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Must come before queryAndLoadNewPatch; needs the context set first. */
    public void initialize() {
        if (context == null) {
            throw new IllegalStateException("setContext before initialize");
        }
        initialized = true;
    }

    /** Asks the server for a newer patch and tells the listener, on the calling thread. */
    public void queryAndLoadNewPatch() {
        if (!initialized) {
            return;
        }
        int version;
        synchronized (SophixManager.class) {
            version = pendingPatch;
            pendingPatch = 0;
        }
        if (listener == null) {
            return;
        }
        if (version > 0) {
            listener.onLoad(0, PatchStatus.CODE_LOAD_RELAUNCH,
                    "patch " + version + " loaded for " + appVersion + ", relaunch to apply", version);
        } else {
            listener.onLoad(0, PatchStatus.CODE_REQ_NOTNEWEST, "no newer patch", 0);
        }
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
