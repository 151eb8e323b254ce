/*
 * Placeholder frame for empty or failed content, holding an image and a text that it finds among
 * its inflated children. It starts hidden. The show overloads fill the image and text and make it
 * visible, hide makes it gone, and showError shows the same way, using a default error icon when
 * none is given.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syririx.cph.R;

public class EmptyView extends FrameLayout {
    private ImageView imgEmptyView;
    private TextView textMainEmptyView;

    public EmptyView(@NonNull Context context) {
        super(context);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are only found after inflation finishes, so setEmptyView and the show
        // overloads throw if called earlier or if the layout lacks these ids.
        imgEmptyView = findViewById(R.id.img_empty_view);
        textMainEmptyView = findViewById(R.id.text_empty_view_main);
        this.setVisibility(GONE);
    }

    public void setEmptyView(int imgResid, String text) {
        imgEmptyView.setImageResource(imgResid);
        textMainEmptyView.setText(text);
    }

    public void hide() {
        // Both hide and show change visibility only when it differs from the target state.
        if (getVisibility() != View.GONE) {
            setVisibility(GONE);
        }
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void show(int imgResId, int stringResId) {
        // The string resource is resolved through the view's own context before it is shown.
        setEmptyView(imgResId, getContext().getString(stringResId));
        show();
    }
    public void show(int imgResId, String text) {
        setEmptyView(imgResId, text);
        show();
    }

    public void showError(int imgResId, String text) {
        show(imgResId, text);
    }

    public void showError(String text) {
        showError(R.drawable.ic_error, text);
    }
}
