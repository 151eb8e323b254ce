/*
 * Shows a small message dialog with a type icon, a title, optional body text and an optional close
 * button. The factory packs its arguments into the fragment's Bundle, and onCreate reads them back
 * into fields. onCreateView then builds the view from those fields, so the dialog can be rebuilt
 * from its arguments when the system recreates the fragment. onCreateDialog supplies a Dialog with
 * the app's own message style.
 */
package com.syririx.cph.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syririx.cph.R;

/**
 * 消息提示框
 */
public class MessageFragment extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_SHOW_CLOSE_BTN = "show_close_btn";

    /**
     * Type codes stored under ARG_TYPE. onCreateView maps each code to its title icon, and an
     * unknown code gets the INFO icon.
     */
    public interface MsgType {
        int INFO = 0;
        int ERROR = 1;
        int WARN = 2;
        int SUCCESS = 3;
    }

    private String title;
    private String content;
    private int type;
    private boolean showCloseBtn;

    public MessageFragment() {
    }

    /**
     * Title-only form: content is null, so the body text is hidden and the dialog shrinks to fit
     * its content.
     */
    public static MessageFragment newInstance(int type, @NonNull String title, boolean showCloseBtn) {
        return newInstance(type, title, null, showCloseBtn);
    }

    public static MessageFragment newInstance(int type, @NonNull String title,
                                              String content, boolean showCloseBtn) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putBoolean(ARG_SHOW_CLOSE_BTN, showCloseBtn);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep Java defaults: type 0 (INFO), null title and content,
        // and no close button.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            title = getArguments().getString(ARG_TITLE);
            content = getArguments().getString(ARG_CONTENT);
            showCloseBtn = getArguments().getBoolean(ARG_SHOW_CLOSE_BTN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_message, null);
        // 关闭按钮
        final View btn = rootView.findViewById(R.id.btn_dialog_close);
        // Without the close button no click listener is set, and GONE means the button takes no
        // space.
        if (showCloseBtn) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }

        TextView textTitle = (TextView) rootView.findViewById(R.id.text_title);
        textTitle.setText(title);
        // 标题前的小图标
        int resId;
        switch (type) {
            case MsgType.INFO:
                resId = R.drawable.ic_dialog_info;
                break;
            case MsgType.ERROR:
                resId = R.drawable.ic_dialog_error;
                break;
            case MsgType.SUCCESS:
                resId = R.drawable.ic_dialog_success;
                break;
            case MsgType.WARN:
                resId = R.drawable.ic_dialog_warn;
                break;
            default:
                resId = R.drawable.ic_dialog_info;
                break;
        }
        Drawable left = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without bounds the icon would not appear.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        textTitle.setCompoundDrawables(left, null, null, null);

        TextView textContent = (TextView) rootView.findViewById(R.id.text_content);
        if (TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.GONE);
            // 去掉底部空余的区域
            LinearLayout dialogRootView = (LinearLayout) rootView.findViewById(R.id.dialog_root);
            // The cast requires dialog_root to sit in a RelativeLayout. Its params are edited in
            // place to wrap its content before the view is first laid out.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogRootView.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            textContent.setText(content);
        }

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 自己设置Dialog Style
        return new Dialog(getActivity(), R.style.My_Message);
    }
}
