/*
 * Binds the activity's refresh layout, record list and empty view after the toolbar binding has
 * set up its own fields, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view for these views.
 */
package com.syririx.cph.module.monthcard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity_ViewBinding;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.cph.view.SuperRefreshLayout;

public class TopupRecordActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TopupRecordActivity target;

  @UiThread
  public TopupRecordActivity_ViewBinding(TopupRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopupRecordActivity_ViewBinding(TopupRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperRefreshLayout.class);
    target.topupRecordRecycler = Utils.findRequiredViewAsType(source, R.id.topup_record_recycler, "field 'topupRecordRecycler'", StickyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    TopupRecordActivity target = this.target;
    // Clearing target first makes a second unbind throw. This class's fields are cleared before
    // the toolbar binding's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.topupRecordRecycler = null;
    target.emptyView = null;

    super.unbind();
  }
}
