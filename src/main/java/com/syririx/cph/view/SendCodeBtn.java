/*
 * Declares a button type whose three standard constructors each pass straight to AppCompatButton
 * with no added behaviour.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * <p>获取验证码按钮</p>
 *
 */
public class SendCodeBtn extends AppCompatButton {
    public SendCodeBtn(Context context) {
        super(context);
    }

    public SendCodeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendCodeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
