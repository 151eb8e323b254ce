/*
 * Tests SuperRefreshLayout's footer row and load-more cycle on a RecyclerView inside a real
 * activity. ListAdapter supplies two text rows, and the layout's adapter adds a load-more footer
 * at position 2. The handler only counts loadMore calls. setUp idles the main looper after setting
 * the content view so that the first layout pass has run, and that pass already shows the footer
 * and asks for one load. footerText idles again before reading, so the footer reflects the last
 * state change.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuperRefreshLayoutTest {
    private RecyclerView recycler;
    private SuperRefreshLayout layout;
    private ListAdapter adapter = new ListAdapter();
    /**
     * The number of loadMore calls the layout has made; refresh does nothing here.
     */
    private int loadMoreCalls;

    static class ListAdapter extends SuperRefreshLayout.Adapter {
        /**
         * A mutable copy, so the footer test can clear it.
         */
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            // A bare TextView row in an empty anonymous holder, because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SuperRefreshLayout(activity);
        recycler = new RecyclerView(activity);
        layout.addView(recycler);
        layout.setAdapter(recycler, adapter);
        layout.setOnRefreshHandler(new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                loadMoreCalls++;
            }
        });
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
    }

    private String footerText() {
        ShadowLooper.idleMainLooper();
        // Position 2 is the footer, which follows the two data rows.
        View footer = recycler.findViewHolderForAdapterPosition(2).itemView;
        return ((TextView) footer.findViewById(R.id.text_load_more)).getText().toString();
    }

    @Test
    public void footerRowOnlyWithSwitchOnAndData() {
        assertEquals(3, adapter.getItemCount());
        assertEquals(SuperRefreshLayout.VIEW_TYPE_LOAD_MORE, adapter.getItemViewType(2));
        // Turning the switch off drops the footer; with the switch back on but no data there is no
        // footer either, so the count is 0, not 1.
        adapter.setLoadMoreSwitch(false);
        assertEquals(2, adapter.getItemCount());
        adapter.setLoadMoreSwitch(true);
        adapter.data.clear();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void visibleFooterLoadsMoreUntilNoMoreAndRetriesAfterError() {
        // The layout pass in setUp already showed the footer once, and that asked for one load.
        assertEquals(1, loadMoreCalls);
        assertEquals("加载中...", footerText());

        // loadComplete(false) means there is no more data: the footer says so, and no further load
        // is asked for.
        layout.loadComplete(false);
        assertEquals("没有更多了", footerText());
        assertEquals(1, loadMoreCalls);

        // After an error, clicking the footer asks for a load again and puts the footer back to
        // its loading text.
        layout.loadError();
        assertEquals("加载失败，点击重试", footerText());
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, loadMoreCalls);
        assertEquals("加载中...", footerText());
    }
}
