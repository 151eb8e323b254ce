/*
 * Dialog that shows a card image loaded from a URL and can only be closed with its own close
 * button. The constructor inflates the layout and wires the button, and onCreate sizes the window.
 * setCardImage fills the image and an optional click action, then returns the dialog so calls can
 * be chained before show.
 */
package com.syririx.cph.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syririx.cph.R;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.ScreenUtil;

/**
 * 显示卡券信息
 *
 */

public class CardDialog extends Dialog {

    private ImageView imgCard;
    private Context mContext;

    public CardDialog(@NonNull Context context) {
        this(context,R.style.My_Dialog_Common);
    }

    public CardDialog(@NonNull Context context,@StyleRes int themeResId) {
        super(context,themeResId);
        mContext = context;
        View rootView = getLayoutInflater().inflate(R.layout.dialog_card_message,null);

        imgCard = rootView.findViewById(R.id.image_card);

        View btnClose = rootView.findViewById(R.id.btn_dialog_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(rootView);
        // Back presses and touches outside the dialog do not dismiss it, which leaves the close
        // button as the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // If the window or its attributes are missing, the dialog keeps the default size from its
        // theme.
        if(window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();

        if(params == null || windowManager == null) {
            return;
        }

        Display display = windowManager.getDefaultDisplay();

        // Height is the display height minus the status bar height from ScreenUtil, and width is
        // 60 percent of the display width, e.g. a display 1080 pixels wide gives 648.
        params.height = display.getHeight() - ScreenUtil.getStatusHeight(mContext);
        params.width = (int) (display.getWidth() * 0.6);

        window.setAttributes(params);
    }

    /**
     * Glide loads into the image view created in the constructor, so this can be called before or
     * after show.
     */
    public CardDialog setCardImage(final String imgUrl, final String actionUrl) {
        Glide.with(mContext)
                .load(imgUrl)
                .into(imgCard);

        // With an empty action URL, this call adds no click listener to the image.
        if(!TextUtils.isEmpty(actionUrl)) {
            imgCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.show(mContext, actionUrl);
                }
            });
        }

        return this;
    }
}
