/*
 * Binds three views of a ParkedListFragment's layout by id into its fields: the sticky record
 * list, the refresh layout and the empty view. Each lookup is required and type-checked, so a
 * missing or wrongly typed view fails at bind time. unbind nulls the same fields.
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

public class ParkedListFragment_ViewBinding implements Unbinder {
  private ParkedListFragment target;

  @UiThread
  public ParkedListFragment_ViewBinding(ParkedListFragment target, View source) {
    this.target = target;

    target.parkingRecordRecycler = Utils.findRequiredViewAsType(source, R.id.list_parking_records, "field 'parkingRecordRecycler'", StickyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.parkingRecordRecycler = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
