/*
 * Shows the application's label and its version name, both read from PackageManager when the views
 * are set up.
 */
package com.syririx.cph.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.syririx.cph.R;

/**
 * 关于我们: 应用名称和版本号
 */
public class AboutUsActivity extends ToolbarActivity {

    @BindView(R.id.text_app_name)
    TextView textAppName;
    @BindView(R.id.text_version)
    TextView textVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.about_us_activity_title);
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        PackageManager pm = getPackageManager();
        textAppName.setText(getApplicationInfo().loadLabel(pm));
        try {
            // Looking up this app's own package throws a checked exception that must be caught. If
            // it is thrown, the version line is shown empty.
            String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            textVersion.setText(getString(R.string.about_version_format, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            textVersion.setText("");
        }
    }
}
