/*
 * Shows a MessageTip in one call for four message types, each in a short, a long and a
 * caller-timed form. Every method funnels into tip, which makes and shows the tip at once.
 */
package com.syririx.cph.utils;

import android.content.Context;

import com.syririx.cph.view.MessageTip;

public class MessageTipUtil {

    /**
     * duration is handed unchanged to MessageTip.make.
     */
    public static void tip(Context context, int type, String title, String content, long duration) {
        MessageTip.make(context, type, title, content, duration).show();
    }

    /**
     * The short forms all fix duration at 1000 and the long forms at 5000, so a long tip gets five
     * times the short value.
     */
    public static void shortInfo(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.INFO, title, content, 1000L);
    }

    public static void longInfo(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.INFO, title, content, 5000L);
    }

    /**
     * This form lets the caller pick the duration instead of 1000 or 5000.
     */
    public static void info(Context context, String title, String content, long duration) {
        tip(context, MessageTip.MsgType.INFO, title, content, duration);
    }

    /**
     * The error, warn and success groups repeat the info pattern and differ only in the MsgType
     * they pass.
     */
    public static void shortError(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.ERROR, title, content, 1000L);
    }

    public static void longError(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.ERROR, title, content, 5000L);
    }

    public static void error(Context context, String title, String content, long duration) {
        tip(context, MessageTip.MsgType.ERROR, title, content, duration);
    }

    public static void shortWarn(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.WARN, title, content, 1000L);
    }

    public static void longWarn(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.WARN, title, content, 5000L);
    }

    public static void warn(Context context, String title, String content, long duration) {
        tip(context, MessageTip.MsgType.WARN, title, content, duration);
    }

    public static void shortSuccess(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.SUCCESS, title, content, 1000L);
    }

    public static void longSuccess(Context context, String title, String content) {
        tip(context, MessageTip.MsgType.SUCCESS, title, content, 5000L);
    }

    public static void success(Context context, String title, String content, long duration) {
        tip(context, MessageTip.MsgType.SUCCESS, title, content, duration);
    }
}
