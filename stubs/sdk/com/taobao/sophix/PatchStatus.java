// Stand-in for Sophix's PatchStatus (not served by the registry): the load result codes the app reads.
package com.taobao.sophix;

public final class PatchStatus {
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_REQ_NOTNEWEST = 6;
    public static final int CODE_LOAD_RELAUNCH = 12;

    private PatchStatus() {
    }
}
