// Stand-in for Umeng social's UMShareAPI (not served by the registry; it fronts a sign-in service
// that can't be had here). Nobody can sign in: doOauthVerify starts and then reports a cancel, the
// way an authorization the user backs out of does; deleteOauth has no stored authorization to clear.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Reports onStart, then (later, on the main thread) onCancel with action 0. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            post(start);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, 0);
            }
        });
    }

    /** Nothing is stored, so nothing is cleared; a given listener hears onComplete with no data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, new HashMap<String, String>());
            }
        });
    }

    /** No authorization ever leaves the app here, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
