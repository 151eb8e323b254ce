// Stand-in for dyhdyh loadingbar's LoadingDialog (not served by the registry): a plain
// android.app.Dialog with a spinner and "加载中". One dialog at a time: make() cancels the one
// made before, and the static cancel() closes the current one from any thread.
package com.dyhdyh.widget.loading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the Dialog lazily on the first show and reuses it until cancelDialog drops it. Both run
 * on the main thread, directly when already there and posted otherwise. show does nothing for a
 * finishing Activity, and setCancelable governs both back-key and outside-touch cancelling from
 * the next show on.
 */
public class LoadingDialog implements ILoadingDialog {
    private static LoadingDialog current;

    private final Context context;
    private boolean cancelable = true;
    private Dialog dialog;

    private LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog make(Context context) {
        LoadingDialog made = new LoadingDialog(context);
        LoadingDialog previous;
        synchronized (LoadingDialog.class) {
            previous = current;
            current = made;
        }
        if (previous != null) {
            previous.cancelDialog();
        }
        return made;
    }

    /** Closes the dialog made last, if any; safe to call from any thread. */
    public static void cancel() {
        LoadingDialog shown;
        synchronized (LoadingDialog.class) {
            shown = current;
            current = null;
        }
        if (shown != null) {
            shown.cancelDialog();
        }
    }

    public ILoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void show() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    dialog = new Dialog(context);
                    LinearLayout box = new LinearLayout(context);
                    box.setOrientation(LinearLayout.VERTICAL);
                    box.setGravity(Gravity.CENTER);
                    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
                    box.setPadding(pad, pad, pad, pad);
                    box.addView(new ProgressBar(context));
                    TextView text = new TextView(context);
                    text.setText("加载中");
                    box.addView(text);
                    dialog.setContentView(box);
                }
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);
                dialog.show();
            }
        });
    }

    public void cancelDialog() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException detached) {
                        // the window went away with its activity
                    }
                }
                dialog = null;
            }
        });
    }

    private static void onMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            new Handler(Looper.getMainLooper()).post(work);
        }
    }
}
