/*
 * Inflates the parking-list fragment layout and checks that its EmptyView starts gone, shows a
 * tip, hides, and then shows an error in the same main text view.
 */
package com.syririx.cph.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

    @Test
    public void startsHiddenThenShowsTipOrErrorAndHidesAgain() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_parking_list, null);
        EmptyView emptyView = (EmptyView) root.findViewById(R.id.empty_view);
        TextView text = (TextView) root.findViewById(R.id.text_empty_view_main);
        assertEquals(View.GONE, emptyView.getVisibility());

        // show takes a drawable and a string resource; the main text view then holds that string's
        // text.
        emptyView.show(R.drawable.no_data_parking_list, R.string.parking_list_no_data_tip);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("暂无在场车辆", text.getText().toString());

        emptyView.hide();
        assertEquals(View.GONE, emptyView.getVisibility());

        // showError takes the message text itself rather than a resource id, and it makes the view
        // visible again after hide.
        emptyView.showError("网络错误");
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("网络错误", text.getText().toString());
    }
}
