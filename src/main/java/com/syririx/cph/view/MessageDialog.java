/*
 * Dialog with an icon beside its title, optional content and a close button, set up through
 * chained setters that each return the dialog. The constructor inflates the message layout with
 * the close button shown and the content hidden. setType picks the title icon from MsgType,
 * setTitle fills the title, and setContent reveals the content only for non-empty text.
 */
package com.syririx.cph.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.R;

/**
 * 自定义Dialog
 */
public class MessageDialog extends Dialog {

    final Context mContext;

    View btnClose;
    TextView textTitle;

    TextView textContent;

    public MessageDialog(@NonNull Context context) {
        this(context,R.style.My_Message);
    }

    public MessageDialog(@NonNull Context context,@StyleRes int themeResId) {
        super(context,themeResId);
        mContext = context;
        View rootView = getLayoutInflater().inflate(R.layout.dialog_message,null);

        btnClose = rootView.findViewById(R.id.btn_dialog_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnClose.setVisibility(View.VISIBLE);

        textTitle = rootView.findViewById(R.id.text_title);
        textContent = rootView.findViewById(R.id.text_content);
        // The content stays hidden until setContent receives non-empty text.
        textContent.setVisibility(View.GONE);

        setContentView(rootView);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    public MessageDialog setShowCloseBtn(boolean isShow) {
        btnClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Unknown type values fall into the default branch and get the info icon, the same as
     * MsgType.INFO.
     */
    public MessageDialog setType(int type) {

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

        Drawable drawable = mContext.getResources().getDrawable(drawableItem);
        // setCompoundDrawables draws the icon at its bounds, so the bounds are set to the
        // drawable's minimum size first; without them it would draw at zero size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

        textTitle.setCompoundDrawables(drawable,null,null,null);
        return this;
    }

    /**
     * Fills the title view of the inflated layout and returns this for chaining, unlike the
     * inherited setTitle(CharSequence), which sets the window title.
     */
    public MessageDialog setTitle(String title) {
        textTitle.setText(title);
        return this;
    }

    public MessageDialog setContent(String content) {
        // Null or empty content leaves the view unchanged, so text from an earlier call stays
        // visible.
        if(!TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(content);
        }
        return this;
    }

    /**
     * 消息类型
     * {@link #ERROR} 错误消息
     * {@link #WARN}  警告消息
     * {@link #SUCCESS} 成功消息
     * {@link #INFO} 提示消息
     */
    public interface MsgType {
        int INFO = 0;
        int ERROR = 1;
        int WARN = 2;
        int SUCCESS = 3;
    }
}
