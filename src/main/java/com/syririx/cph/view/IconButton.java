package com.syririx.cph.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * <p>图标按钮</p>
 * 图标和选中样式来自布局里的 background/drawable 选择器: setSelected(true) 时显示 state_selected 的样式
 * (如地图上的路况按钮)
 */
public class IconButton extends AppCompatButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
