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
    /**
     * Selects which key panels open() shows: province keys, letters only, or letters together with
     * digits.
     */
    public final static int KEYBOARD_TYPE_PROVINCE = 0;
    public final static int KEYBOARD_TYPE_ALPHABET = 1;
    public final static int KEYBOARD_TYPE_DIGIT_ALPHABET = 2;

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
     * Every key must be listed here. Any id not matched below must belong to a TextView, because
     * its text is passed on as the key.
     */
    @OnClick({2131689961, 2131689952, 2131689953, 2131689954, 2131689955, 2131689956, 2131689957, 2131689958,
            2131689959, 2131689960, 2131689972, 2131689986, 2131689984, 2131689974, 2131689965, 2131689975, 2131689976,
            2131689977, 2131689978, 2131689979, 2131689980, 2131689988, 2131689987, 2131689970, 2131689963, 2131689966,
            2131689973, 2131689967, 2131689969, 2131689985, 2131689964, 2131689983, 2131689968, 2131689982, 2131689991,
            2131689992, 2131689993, 2131689994, 2131689995, 2131689996, 2131689997, 2131689998, 2131689999, 2131690000,
            2131690001, 2131690002, 2131690003, 2131690004, 2131690005, 2131690006, 2131690007, 2131690008, 2131690009,
            2131690010, 2131690011, 2131690012, 2131690013, 2131690014, 2131690015, 2131690017, 2131690018, 2131690019,
            2131690020, 2131690021, 2131690022, 2131689971, 2131689989, 2131690023, 2131689981, 2131690016})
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
                if (onKeyBoardListener != null) {
                    TextView textView = (TextView) view;
                    onKeyBoardListener.onKeyButtonClick(textView.getText());
                }
                break;
        }
    }

    public PlatenumKeyboardView(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        keyBoardView = LayoutInflater.from(mContext).inflate(R.layout.view_keyboard,this);
        this.setVisibility(View.GONE);
        // inflate with a root returns that root, so keyBoardView is this view and ButterKnife
        // binds the fields declared here. The keyboard starts hidden.
        ButterKnife.bind(keyBoardView);
    }

    /**
     * 设置键盘上的"学"键是否可点击
     *
     * @param Enabled 可否点击
     */
    private void setXueKeyEnabled(boolean Enabled) {
        // When the 学 key is disabled, its text is also cleared, so the key shows blank and can't
        // be clicked.
        keyXueView.setText(Enabled ? "学" : "");
        keyXueView.setEnabled(Enabled);
    }

    /**
     * 打开键盘
     *
     * @param keyType keyType
     */
    public void open(int keyType) {
        // The province panel leaves the 学 key state unchanged. An unknown keyType changes no panel
        // but still shows the keyboard.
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
        // The listener is notified only when the keyboard is actually visible, so repeated close
        // calls notify once.
        if (this.getVisibility() == View.VISIBLE) {
            if (onKeyBoardListener != null) {
                onKeyBoardListener.onKeyBoardClose();
            }
            this.setVisibility(View.GONE);
        }
    }

    /**
     * May be null, since every callback is null-checked before use.
     */
    public void setOnKeyBoardKeyClick(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
    }

    OnKeyBoardListener onKeyBoardListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);

    }

    public interface OnKeyBoardListener {
        void onBackKeyClick();

        void onKeyButtonClick(CharSequence key);

        void onKeyBoardClose();
    }
}
