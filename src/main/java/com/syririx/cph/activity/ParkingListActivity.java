/*
 * Shows two swipeable tabs: the first page lists cars currently parked and the second shows the
 * parking history. A fragment pager adapter supplies the pages, and the tab layout takes its tabs
 * from the adapter's titles.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.syririx.cph.R;
import com.syririx.cph.fragment.ParkedListFragment;
import com.syririx.cph.fragment.ParkingListFragment;

/**
 * 我的停车: 在场车辆 和 停车记录 两个标签页
 */
public class ParkingListActivity extends ToolbarActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_list;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        final String[] titles = {getString(R.string.tab_parking_now), getString(R.string.tab_parked)};
        // FragmentPagerAdapter asks getItem only for a page its fragment manager does not already
        // hold, so each page's fragment is created once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? ParkingListFragment.newInstance() : new ParkedListFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the titles array. Adding a tab means adding a title and a
                // branch in getItem.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Called after the adapter is set, so the tabs are built from its page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.parking_list_title);
    }
}
