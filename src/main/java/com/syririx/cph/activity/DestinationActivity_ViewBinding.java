/*
 * Connects a DestinationActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields. It wires the back and
 * search controls to the activity's onClick and resolves a color into grey_e6. The binding keeps
 * its own references to the two clickable views so that unbind can detach their listeners later.
 * unbind may run at most once, and afterwards the activity's view fields are null.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.ClearEditText;

public class DestinationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private DestinationActivity target;

    /**
     * The clickable views are held here rather than read back from the activity, because unbind
     * nulls the activity's fields before it clears these listeners.
     */
    private View destinationBackView;
    private View destinationSearchView;

    @UiThread
    public DestinationActivity_ViewBinding(DestinationActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // before this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DestinationActivity_ViewBinding(final DestinationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent, naming the field and method in its
        // message; castView then checks that the found view is an ImageView.
        view = Utils.findRequiredView(source, R.id.destination_back, "field 'destinationBack' and method 'onClick'");
        target.destinationBack = Utils.castView(view, R.id.destination_back, "field 'destinationBack'", ImageView.class);
        destinationBackView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending. Both clickable views share one onClick, which must tell them apart by the view
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editDestination = Utils.findRequiredViewAsType(source, R.id.edit_destination, "field 'editDestination'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.destination_search, "field 'btnDestinationSearch' and method 'onClick'");
        target.btnDestinationSearch = Utils.castView(view, R.id.destination_search, "field 'btnDestinationSearch'", TextView.class);
        destinationSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textMyAddress = Utils.findRequiredViewAsType(source, R.id.text_my_address, "field 'textMyAddress'", TextView.class);
        target.listResult = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'listResult'", RecyclerView.class);
        target.layoutMyAddress = Utils.findRequiredViewAsType(source, R.id.layout_my_address, "field 'layoutMyAddress'", LinearLayout.class);
        target.listHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'listHistory'", RecyclerView.class);

        // The color is resolved once from the source view's context and stored as a plain int, so
        // unbind leaves it alone.
        Context context = source.getContext();
        target.grey_e6 = ContextCompat.getColor(context, R.color.grey_e6);
    }

    @Override
    @CallSuper
    public void unbind() {
        DestinationActivity target = this.target;
        // A second unbind throws here, since the first call nulls target before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.destinationBack = null;
        target.editDestination = null;
        target.btnDestinationSearch = null;
        target.textMyAddress = null;
        target.listResult = null;
        target.layoutMyAddress = null;
        target.listHistory = null;

        // Removing each listener drops the anonymous listener's hold on the activity.
        destinationBackView.setOnClickListener(null);
        destinationBackView = null;
        destinationSearchView.setOnClickListener(null);
        destinationSearchView = null;
    }
}
