/*
 * Shows an onboarding screen that loops a bundled intro video in the background while three
 * inflated pages are swiped in a ViewPager with a dot indicator. The video is started in
 * setUpViews, started again on every resume and paused on pause. onCompletion restarts it, which
 * keeps it looping. Two buttons leave the screen, one to the login screen and one to the main
 * screen, and each finishes this activity; the login button is hidden when the launching intent
 * sets ARG_SHOW_LOGIN to false.
 */
package com.syririx.cph.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.utils.CircleIndicatorHelper;
import com.syririx.cph.utils.Util;
import com.syririx.cph.view.BackgroundVV;

import java.util.ArrayList;

public class GuideActivity extends TBaseActivity implements MediaPlayer.OnCompletionListener {

     /**
      * Intent extra key; when it is absent the login button is shown, because init reads it with a
      * default of true.
      */
     public static final String ARG_SHOW_LOGIN = "is_show_login";


    boolean argShowLogin;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_go_main)
    Button btnGoMain;
    @BindView(R.id.videoView)
    BackgroundVV videoView;
    @BindView(R.id.btn_go_login)
    Button btnGoLogin;
    CircleIndicatorHelper mIndicatorHelper;

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        argShowLogin = getIntent().getBooleanExtra(ARG_SHOW_LOGIN, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // 加载视频版本
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.guide_video);
        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(this);
        videoView.start();
        // 加载页面版本
        ArrayList<View> viewList = new ArrayList<>();
        LayoutInflater li = getLayoutInflater();
        // Pages are inflated without a parent; the pager attaches them only when the adapter adds
        // them in instantiateItem.
        viewList.add(li.inflate(R.layout.view_guide_one, null, false));
        viewList.add(li.inflate(R.layout.view_guide_two, null, false));
        viewList.add(li.inflate(R.layout.view_guide_three, null, false));
        MyPagerAdapter adapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        mIndicatorHelper = new CircleIndicatorHelper(this);
        mIndicatorHelper.setViewpager(viewPager);
        mIndicatorHelper.setFillColor("#26d399");
        mIndicatorHelper.setDefaultColor("#ffffff");
        mIndicatorHelper.setRadius(3);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of the
        // layout does not change when it is hidden.
        btnGoLogin.setVisibility(argShowLogin ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.btn_go_login)
    public void onGoLoginBtn(View v) {
        Util.goLoginActivity(this);
        finish();
    }

    @OnClick(R.id.btn_go_main)
    public void onGoMainBtn(View v) {
        Util.goMainActivity(this);
        finish();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting the finished player makes the background video loop.
        mp.start();
    }

    /**
     * Adapter over a fixed list of views that are already inflated. Each page's key object is the
     * view itself, which is why isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private ArrayList<View> viewLists;

        public MyPagerAdapter() {
        }

        public MyPagerAdapter(ArrayList<View> viewLists) {
            this.viewLists = viewLists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this position and returns that view as the key the pager
            // later passes to isViewFromObject and destroyItem.
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the list keeps it, so returning to the page re-adds the same
            // instance with its state.
            container.removeView(viewLists.get(position));
        }
    }
}
