/*
 * Base for screens with a toolbar: after the parent's onCreate, it installs the layout's toolbar
 * as the action bar, hides the built-in title, puts the subclass's title into its own text view,
 * and makes the back arrow close the screen. Subclasses only supply getToolbarTitle.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syririx.cph.R;

/**
 * 带标题栏的Activity: 布局里有 toolbar 和 tv_toolbar_title, 标题来自 getToolbarTitle(), 返回键关闭页面
 */
public abstract class ToolbarActivity extends TBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView textToolbarTitle;

    protected abstract String getToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定之后再设置标题栏
        setUpToolbar();
    }

    public void setUpToolbar() {
        setSupportActionBar(mToolbar);
        // Hidden so the title appears only once, in textToolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textToolbarTitle.setText(getToolbarTitle());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
