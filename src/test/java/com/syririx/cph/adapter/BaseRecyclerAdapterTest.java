/*
 * Checks BaseRecyclerAdapter's header handling with a minimal TextAdapter: one header view plus
 * three data rows, laid out in a real RecyclerView on a Robolectric activity. The test confirms
 * that the header takes adapter position 0, while binding and click callbacks get the data index.
 * Setting the data to null afterwards leaves the header alone.
 */
package com.syririx.cph.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Binds the text "index:data", so the row's text shows which realPosition onBind received.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, String data) {
            ((TextView) viewHolder.itemView).setText(realPosition + ":" + data);
        }
    }

    @Test
    public void headerShiftsRowsButPositionsAndClicksUseDataIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        adapter.setHeaderView(new TextView(activity));
        adapter.setDatas(new ArrayList<>(Arrays.asList("a", "b", "c")));
        final StringBuilder clicked = new StringBuilder();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                clicked.append(position).append(data);
            }
        });
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // Idling lets the layout pass run, so view holders exist for
        // findViewHolderForAdapterPosition.
        ShadowLooper.idleMainLooper();

        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        // Adapter position 2 is the header plus one, so its data index is 1 and its data is "b".
        // The bound text "1:b" and the click record "1b" both show the shift of one.
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(2);
        assertEquals(1, adapter.getRealPosition(row));
        assertEquals("1:b", ((TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        assertEquals("1b", clicked.toString());

        // With null data only the header is counted, giving 1.
        adapter.setDatas(null);
        assertEquals(1, adapter.getItemCount());
    }
}
