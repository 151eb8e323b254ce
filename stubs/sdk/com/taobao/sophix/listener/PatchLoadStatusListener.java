// Stand-in for Sophix's PatchLoadStatusListener (not served by the registry): hears how a patch
// query/load went.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
