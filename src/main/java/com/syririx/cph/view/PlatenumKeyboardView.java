/*
 * On-screen keyboard for typing plate numbers, made of province, alphabet and digit panels
 * inflated into this layout and hidden at first. open picks which panels appear and whether
 * key_xue can be used, then shows the keyboard. Key presses reach the registered
 * OnKeyBoardListener as the key's text, a delete request or a close notice. close hides the
 * keyboard and notifies the listener, but only when it was visible.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syririx.cph.R;

public class PlatenumKeyboardView extends LinearLayout {
    public final static int KEYBOARD_TYPE_PROVINCE = 0;
    public final static int KEYBOARD_TYPE_ALPHABET = 1;
    public final static int KEYBOARD_TYPE_DIGIT_ALPHABET = 2;

    /**
     * inflate with a parent and attach set returns that parent, so this field refers to this view
     * itself.
     */
    View keyBoardView;

    @BindView(R.id.keyboard_alphabet)
    LinearLayout keyboardAlphabet;

    @BindView(R.id.keyboard_digit)
    LinearLayout keyboardDigit;

    @BindView(R.id.keyboard_province)
    LinearLayout keyboardProvince;

    @BindView(R.id.key_xue)
    TextView keyXueView;

    /**
     * ButterKnife routes every listed key id to this one handler.
     */
    @OnClick({R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7,
            R.id.key_8, R.id.key_9, R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d, R.id.key_e, R.id.key_f,
            R.id.key_g, R.id.key_h, R.id.key_j, R.id.key_k, R.id.key_l, R.id.key_m, R.id.key_n, R.id.key_p,
            R.id.key_q, R.id.key_r, R.id.key_s, R.id.key_t, R.id.key_u, R.id.key_v, R.id.key_w, R.id.key_x,
            R.id.key_y, R.id.key_z, R.id.key_province_1, R.id.key_province_2, R.id.key_province_3,
            R.id.key_province_4, R.id.key_province_5, R.id.key_province_6, R.id.key_province_7,
            R.id.key_province_8, R.id.key_province_9, R.id.key_province_10, R.id.key_province_11,
            R.id.key_province_12, R.id.key_province_13, R.id.key_province_14, R.id.key_province_15,
            R.id.key_province_16, R.id.key_province_17, R.id.key_province_18, R.id.key_province_19,
            R.id.key_province_20, R.id.key_province_21, R.id.key_province_22, R.id.key_province_23,
            R.id.key_province_24, R.id.key_province_25, R.id.key_province_26, R.id.key_province_27,
            R.id.key_province_28, R.id.key_province_29, R.id.key_province_30, R.id.key_province_31,
            R.id.key_xue, R.id.key_close1, R.id.key_close2, R.id.key_back, R.id.key_back2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.key_close1:
            case R.id.key_close2:
                close();
                break;
            case R.id.key_back:
            case R.id.key_back2:
                if (onKeyBoardListener != null) {
                    onKeyBoardListener.onBackKeyClick(); //删除
                }
                break;
            default:
                // Every other listed id must be a TextView, because its label is cast and passed
                // on; key_xue sends its label while it is enabled.
                if (onKeyBoardListener != null) {
                    TextView textView = (TextView) view;
                    onKeyBoardListener.onKeyButtonClick(textView.getText());
                }
                break;
        }
    }

    /**
     * This is the only constructor, so the view can only be built from XML or with an
     * AttributeSet.
     */
    public PlatenumKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        keyBoardView = LayoutInflater.from(context).inflate(R.layout.view_keyboard,this);
        this.setVisibility(View.GONE);
        // Because keyBoardView is this view, the bound fields and the click handler are attached
        // to this object.
        ButterKnife.bind(keyBoardView);
    }

    /**
     * 设置键盘上的"学"键是否可点击
     *
     * @param enabled 可否点击
     */
    private void setXueKeyEnabled(boolean enabled) {
        // When disabled, the key shows no label and ignores clicks, so it never sends an empty
        // key.
        keyXueView.setText(enabled ? "学" : "");
        keyXueView.setEnabled(enabled);
    }

    /**
     * 打开键盘
     *
     * @param keyType keyType
     */
    public void open(int keyType) {
        // The province panel keeps key_xue as the previous open left it; an unknown type changes
        // no panel but still shows the keyboard.
        switch (keyType) {
            case KEYBOARD_TYPE_PROVINCE:
                keyboardAlphabet.setVisibility(GONE);
                keyboardDigit.setVisibility(GONE);
                keyboardProvince.setVisibility(VISIBLE);
                break;
            case KEYBOARD_TYPE_ALPHABET:
                keyboardAlphabet.setVisibility(VISIBLE);
                keyboardDigit.setVisibility(GONE);
                keyboardProvince.setVisibility(GONE);
                setXueKeyEnabled(false);
                break;
            case KEYBOARD_TYPE_DIGIT_ALPHABET:
                keyboardAlphabet.setVisibility(VISIBLE);
                keyboardDigit.setVisibility(VISIBLE);
                keyboardProvince.setVisibility(GONE);
                setXueKeyEnabled(true);
                break;
            default:
                break;
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * 关闭键盘
     */
    public void close() {
        // Checking visibility first means onKeyBoardClose fires once per opened keyboard, not on
        // every repeated close call.
        if (this.getVisibility() == View.VISIBLE) {
            if (onKeyBoardListener != null) {
                onKeyBoardListener.onKeyBoardClose();
            }
            this.setVisibility(View.GONE);
        }
    }

    public void setOnKeyBoardKeyClick(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
    }

    /**
     * Null until setOnKeyBoardKeyClick is called; every use checks for null, so without a listener
     * only the close keys have an effect.
     */
    OnKeyBoardListener onKeyBoardListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps the default interception of LinearLayout, so touch events are passed on to the
        // keys.
        return super.onInterceptTouchEvent(ev);

    }

    public interface OnKeyBoardListener {
        void onBackKeyClick();

        void onKeyButtonClick(CharSequence key);

        void onKeyBoardClose();
    }
}
