/*
 * An AppCompatTextView subclass that adds no behaviour: its three constructors pass their
 * arguments straight to the base class, so any button look comes from layout attributes.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * <p>文字按钮</p>
 * 当按钮用的 TextView (如登录页的第三方登录), 图标用 drawableTop 等属性在布局里给出
 */
public class TextViewButton extends AppCompatTextView {

    public TextViewButton(Context context) {
        super(context);
    }

    public TextViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
