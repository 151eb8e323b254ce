/*
 * Shows a MessageDialog in one call; info, error, warn and success each pass their own
 * MessageDialog.MsgType to dialog.
 */
package com.syririx.cph.utils;

import android.content.Context;

import com.syririx.cph.view.MessageDialog;

public class MessageDialogUtil {

    /**
     * A new dialog is built on every call and shown at once; type takes the MessageDialog.MsgType
     * values that the four shortcuts below pass.
     */
    public static void dialog(Context context, int type, String title, String content) {

        MessageDialog dialog = new MessageDialog(context);
        dialog.setType(type)
                .setTitle(title)
                .setContent(content);

        dialog.show();
    }

    public static void info(Context context, String title, String content) {
        dialog(context, MessageDialog.MsgType.INFO, title, content);
    }

    public static void error(Context context, String title, String content) {
        dialog(context, MessageDialog.MsgType.ERROR, title, content);
    }

    public static void warn(Context context, String title, String content) {
        dialog(context, MessageDialog.MsgType.WARN, title, content);
    }

    public static void success(Context context, String title, String content) {
        dialog(context, MessageDialog.MsgType.SUCCESS, title, content);
    }
}
