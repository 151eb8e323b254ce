/*
 * Builds a one-shot confirmation dialog from a fixed layout. The constructor inflates the views
 * and hides the content text, and chained setters then fill in text and reveal elements. Each
 * button setter wraps the caller's listener so the dialog dismisses after it runs, and records
 * which buttons are shown. setBtnBackground uses that record to pick drawables for a one-button or
 * two-button row.
 */
package com.syririx.cph.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syririx.cph.R;

/**
 * <p>全局弹窗</p><br/>
 * 仅用于弹窗消息确认，可根据需求显示按钮<br/>
 * 注意 该弹窗仅用于没有输入需求的弹窗<br/>
 * 弹窗一次配置仅限弹窗一次使用不可重复使用
 *
 */
public class PopupDialog extends Dialog {
    private Context mContext;
    private Button btnCancel, btnOk;
    private TextView textTitle, textContent;
    /**
     * Set only by the button setters and read by setBtnBackground.
     */
    private boolean showOKBtn = false;
    private boolean showCancelBtn = false;

    /**
     * Uses the common dialog style when the caller gives no theme.
     */
    public PopupDialog(@NonNull Context context) {
        this(context, R.style.My_Dialog_Common);
    }

    public PopupDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Inflated with no parent and then installed with setContentView, so the layout root fills
        // the dialog window.
        View rootView = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        textTitle = (TextView) rootView.findViewById(R.id.text_title);
        textContent = (TextView) rootView.findViewById(R.id.text_content);
        // The content stays hidden until setContent receives non-empty text.
        textContent.setVisibility(View.GONE);
        btnCancel = (Button) rootView.findViewById(R.id.btn_dialog_cancel);
        btnOk = (Button) rootView.findViewById(R.id.btn_dialog_ok);
        setContentView(rootView);
    }

    /**
     * <p>设置弹窗标题</p><br/>
     * 可选参数，如果不显示参数可以不用调用该函数
     *
     * @param title
     * @return
     */
    public PopupDialog setTitle(String title) {
        // Unlike setContent, this shows the title even when the text is null or empty.
        this.textTitle.setText(title);
        this.textTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * <p>设置弹窗内容</p><br/>
     * 可选参数，如果不显示参数可以不用调用该函数
     *
     * @param content
     * @return
     */
    public PopupDialog setContent(String content) {
        // Null or empty content leaves the content view as it was, hidden unless an earlier call
        // showed it.
        if (!TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(content);
        }
        return this;
    }

    /**
     * <p>确认按钮</p>
     *
     * @param listener 点击回调
     * @return
     */
    public PopupDialog setPositiveButton(View.OnClickListener listener) {
        return setPositiveButton(null, listener);
    }

    /**
     * <p>确认按钮自定义文字</p>
     *
     * @param text     显示文字
     * @param listener 点击回调
     * @return
     */
    public PopupDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // Null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(text)) {
            btnOk.setText(text);
        }
        showOKBtn = true;
        btnOk.setVisibility(View.VISIBLE);
        // The caller's listener runs before dismiss; a null listener just dismisses.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        // Runs on every button setter, so the final look depends on both flags. Example: positive
        // then negative first gives OK the single-button drawable, then replaces it with the
        // paired drawables.
        setBtnBackground();
        return this;
    }

    /**
     * <p>取消按钮</p>
     *
     * @param listener 点击回调
     * @return
     */
    public PopupDialog setNegativeButton(View.OnClickListener listener) {
        return setNegativeButton(null, listener);
    }

    /**
     * <p>取消按钮自定义文字</p>
     *
     * @param text     显示文字
     * @param listener 点击回调
     * @return
     */
    public PopupDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        // Null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        showCancelBtn = true;
        btnCancel.setVisibility(View.VISIBLE);
        // The caller's listener runs before dismiss; a null listener just dismisses.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        setBtnBackground();
        return this;
    }

    /**
     * Wraps setCancelable so the call can stay in a setter chain.
     */
    public PopupDialog cancelable(boolean flag) {
        super.setCancelable(flag);
        return this;
    }

    /**
     * Both buttons get the paired OK and cancel drawables; a lone button of either kind gets
     * bg_btn_dialog_ok_2; with neither set nothing changes.
     */
    private void setBtnBackground() {
        if (showOKBtn && showCancelBtn) {
            btnOk.setBackgroundResource(R.drawable.bg_btn_dialog_ok);
            btnCancel.setBackgroundResource(R.drawable.bg_btn_dialog_cancel);
        } else if (showOKBtn && !showCancelBtn) {
            btnOk.setBackgroundResource(R.drawable.bg_btn_dialog_ok_2);
        } else if (!showOKBtn && showCancelBtn) {
            btnCancel.setBackgroundResource(R.drawable.bg_btn_dialog_ok_2);
        }
    }
}
