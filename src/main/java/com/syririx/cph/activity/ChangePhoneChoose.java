/*
 * Offers two ways to change the phone number; tapping either row starts the matching validation
 * screen, one through the original phone and one through user info.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;

public class ChangePhoneChoose extends ToolbarActivity {

    @BindView(R.id.layout_use_origin_phone_rootview)
    LinearLayout layoutUseOriginPhoneRootview;
    @BindView(R.id.layout_use_userinfo_rootview)
    LinearLayout layoutUseUserinfoRootview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_choose;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {

    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.change_phone_activity_title);
    }

    /**
     * Each handler starts a new activity without finishing this one, so pressing back returns to
     * the choice.
     */
    @OnClick(R.id.layout_use_origin_phone_rootview)
    public void onUseOriginPhone(View v) {
        Intent intent = new Intent(this, ValidOriginPhoneActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_use_userinfo_rootview)
    public void onUseUserinfo(View v) {
        Intent intent = new Intent(this, ValidUserinfoActivity.class);
        startActivity(intent);
    }
}
