/*
 * Shows a web page with a thin horizontal progress bar laid over its top edge, fed by the chrome
 * client's progress callbacks. Page titles go to an optional listener set through
 * setOnTitleListener; titles that arrive while no listener is set are dropped. JavaScript and DOM
 * storage are enabled for every page.
 */
package com.syririx.cph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView, 页面标题通过 OnTitleListener 回调
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private OnTitleListener onTitleListener;

    public interface OnTitleListener {
        void onTitle(String title);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so these are width, height, x and y: full width, 6 pixels
        // (not dp) high, pinned at the top-left corner.
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // 页面内的链接在本WebView中打开
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar reappears when a later load reports progress below 100.
                progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (onTitleListener != null) {
                    onTitleListener.onTitle(title);
                }
            }
        });
    }

    public void setOnTitleListener(OnTitleListener onTitleListener) {
        this.onTitleListener = onTitleListener;
    }
}
