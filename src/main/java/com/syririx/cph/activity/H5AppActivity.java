/*
 * Hosts the web page named by the ARG_PAGE_URL extra in a progress web view. A placeholder toolbar
 * title is shown until the page reports its own title through onTitle. Pages on the configured H5
 * host get the signed-in user's access token appended as a query parameter, and other hosts load
 * unchanged. Back navigation, from the back key or the toolbar arrow, walks the web history before
 * finishing.
 */
package com.syririx.cph.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syririx.cph.AppSession;
import com.syririx.cph.Constants;
import com.syririx.cph.R;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.LogUtil;
import com.syririx.cph.view.ProgressWebView;

/**
 * 加载H5应用
 */

public class H5AppActivity extends ToolbarActivity implements ProgressWebView.OnTitleListener {

    private static final String TAG = "H5AppActivity";

    public static final String ARG_PAGE_URL = "page_url";

    @BindView(R.id.baseweb_webview)
    ProgressWebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_app;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        mWebView.setOnTitleListener(this);
        String url = getIntent().getStringExtra(ARG_PAGE_URL);
        Uri uri = Uri.parse(url);
        // The host must match exactly through TextUtils.equals, so a subdomain or different case
        // gets no token; with no session the parameter is still added, with an empty value.
        if (TextUtils.equals(Constants.H5_SERVER_HOST, uri.getHost())) {
            UserSession userSession = AppSession.getInstance().getUser();
            String token = userSession != null ? userSession.getToken() : "";
            loadUrl(url, (TextUtils.isEmpty(token) ? "" : token));
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "加载中";
    }

    private void loadUrl(String url, String token) {
        String newUrl;
        // The separator depends on whether the URL already has a '?': "/p" becomes
        // "/p?access_token=T" and "/p?a=1" becomes "/p?a=1&access_token=T".
        if (url.contains("?")) {
            newUrl = url + "&access_token="+token;
        } else {
            newUrl = url + "?access_token="+token;
        }
        // Logs the URL as received, without the token.
        LogUtil.e(TAG, url);
        mWebView.loadUrl(newUrl);
    }

    @Override
    public void setUpToolbar() {
        super.setUpToolbar();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onTitle(String title) {
        textToolbarTitle.setText(title);
    }
}
