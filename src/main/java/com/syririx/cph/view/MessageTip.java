/*
 * Toast-like overlay that adds the message layout straight to the WindowManager for a set time.
 * make builds the view at construction from the type, title and optional content. show adds the
 * view to the window and posts a delayed removal, and cancel removes it early and drops that
 * pending removal. Each instance should be shown only once, because adding a view that is already
 * attached throws.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syririx.cph.R;

public class MessageTip {

    private View mView;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so instances must
     * be made on a thread with a Looper, usually the main thread, and the removal runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private WindowManager wdm;
    private WindowManager.LayoutParams params;

    private int type = MsgType.INFO;
    private String title;
    private String content;
    private long time;

    private MessageTip(Context context, int type, String title, String content, long time) {
        // The fields are set before onCreateView runs, because it reads type, title and content
        // from them.
        this.type = type;
        this.title = title;
        this.content = content;
        this.time = time;
        wdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = onCreateView(context);
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        mView.getAnimation();
        params.windowAnimations = -1;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("MessageTipUtil");
        // The overlay neither takes focus nor receives touches, so input goes to the screen
        // beneath it while it is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.CENTER;
        // With centered gravity, y moves the window 30 pixels away from the center along the
        // vertical axis.
        params.y = -30;
    }

    /**
     * 生成提示内容和标题的Toast
     */
    public static MessageTip make(Context context, int type, String title, String content, long time) {
        return new MessageTip(context,type,title,content,time);
    }

    /**
     * 生成提示标题的Toast
     */
    public static MessageTip make(Context context, int type, String title, long time) {
        return new MessageTip(context,type,title,null,time);
    }

    /**
     * 显示Toast
     */
    public void show() {
        wdm.addView(mView, params);
        // time is a delay in milliseconds, after which runnable removes the view.
        handler.postDelayed(runnable, time);
    }

    /**
     * 获取View
     * @param context context
     * @return View
     */
    public View onCreateView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_message, null);

        View btnClose = rootView.findViewById(R.id.btn_dialog_close);
        btnClose.setVisibility(View.GONE);

        TextView textTitle = rootView.findViewById(R.id.text_title);
        textTitle.setText(title);

        int drawableItem;
        switch (type) {
            case MsgType.ERROR :
                drawableItem = R.drawable.ic_dialog_error;
                break;
            case MsgType.WARN :
                drawableItem = R.drawable.ic_dialog_warn;
                break;
            case MsgType.SUCCESS :
                drawableItem = R.drawable.ic_dialog_success;
                break;
            case MsgType.INFO :
            default :
                drawableItem = R.drawable.ic_dialog_info;
        }

        Drawable drawable = context.getResources().getDrawable(drawableItem);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

        textTitle.setCompoundDrawables(drawable,null,null,null);

        TextView textContent = rootView.findViewById(R.id.text_content);

        // Without content, the content view is hidden and the root shrinks to fit its title; the
        // cast requires dialog_root to sit inside a RelativeLayout in this layout.
        if(TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.GONE);
            LinearLayout dialogRootView = rootView.findViewById(R.id.dialog_root);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogRootView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            textContent.setText(content);
        }

        return rootView;
    }

    /**
     * 取消Toast
     */
    public void cancel() {
        // Removes the view immediately, unless it is already gone, and drops the pending timed
        // removal.
        if (mView.getParent() != null) {
            wdm.removeView(mView);
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Instance field initializers run before the constructor body whatever their position, so
     * runnable is set by the time show posts it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The removal here does not check the parent; cancel drops this callback so it does
            // not run after an early removal.
            wdm.removeView(mView);
        }
    };

    public interface MsgType {
        int INFO = 0;
        int ERROR = 1;
        int WARN = 2;
        int SUCCESS = 3;
    }
}
