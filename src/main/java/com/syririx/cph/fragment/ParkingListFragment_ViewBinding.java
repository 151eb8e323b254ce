/*
 * Fills a ParkingListFragment's recordRecyclerView, refreshLayout and emptyView fields by id from
 * the inflated view, for the ButterKnife.bind call in onCreateView. Each lookup is required and
 * type-checked, so a missing view or a wrong type fails at bind time rather than later.
 */
package com.syririx.cph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.cph.view.SuperRefreshLayout;

public class ParkingListFragment_ViewBinding implements Unbinder {
  private ParkingListFragment target;

  @UiThread
  public ParkingListFragment_ViewBinding(ParkingListFragment target, View source) {
    this.target = target;

    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_parking_records, "field 'recordRecyclerView'", StickyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingListFragment target = this.target;
    // unbind nulls the same three fields. The target is cleared first, so a second call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRecyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
