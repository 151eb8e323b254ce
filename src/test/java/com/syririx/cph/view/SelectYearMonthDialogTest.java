/*
 * Drives SelectYearMonthDialog over the six months from 2024-11 to 2025-04, with 2025-02 disabled,
 * by tapping grid cells by position and pressing OK. Position 0 is 2024-11, so position 3 is the
 * disabled 2025-02 and position 4 is 2025-03. Each OK callback is flattened into one string of
 * start, end, selected list and count in results, so a test can compare whole answers, a null end
 * included.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.syririx.cph.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectYearMonthDialogTest {
    private SelectYearMonthDialog dialog;
    private GridView grid;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 2024-11 ... 2025-04, 2025-02 已缴
        dialog = new SelectYearMonthDialog(activity)
                .setRangeDate(2024, 11, 2025, 4)
                .setDisabledMonth(Arrays.asList("2025-02"))
                .setOKClickListener(new SelectYearMonthDialog.OkClickListener() {
                    @Override
                    public void onClick(String startDate, String endDate, String selectedDates, int selectedCount) {
                        results.add(startDate + "|" + endDate + "|" + selectedDates + "|" + selectedCount);
                    }
                });
        dialog.show();
        grid = (GridView) dialog.findViewById(R.id.grid_month);
    }

    private View cell(int position) {
        // Asks the adapter for a new view at that position, so the selected and enabled states
        // come from the adapter's current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    private void tap(int position) {
        // The id passed is the position itself.
        grid.performItemClick(cell(position), position, position);
    }

    private void ok() {
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void paidMonthCannotBePickedAndOkWithNothingDoesNothing() {
        assertEquals(6, grid.getCount());
        assertFalse(cell(3).isEnabled());
        tap(3);
        assertFalse(cell(3).isSelected());
        // With nothing chosen, OK calls no listener and the dialog stays open.
        ok();
        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void endAfterPaidMonthIsRefusedAndContinuousRangeIsCounted() {
        tap(0);
        // Choosing 2025-03 after 2024-11 would span the paid 2025-02, so the second tap is refused
        // and only 2024-11 stays selected.
        tap(4);
        assertTrue(cell(0).isSelected());
        assertFalse(cell(4).isSelected());
        // Tapping 2025-01 instead closes a continuous range, which also selects 2024-12 between
        // the two.
        tap(2);
        assertTrue(cell(1).isSelected());
        // OK reports all three months and closes the dialog.
        ok();
        assertEquals(Arrays.asList("2024-11|2025-01|2024-11,2024-12,2025-01|3"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleMonthHasNoEndDate() {
        // A single tap with no second one leaves the end date null in the callback, while the list
        // and count still hold the one month.
        tap(4);
        ok();
        assertEquals(Arrays.asList("2025-03|null|2025-03|1"), results);
    }

    @Test
    public void previousSelectionIsRestored() {
        // Restoring from a start and an end marks both months and nothing outside them.
        dialog.setSelectedMonth("2024-12", "2025-01");
        assertTrue(cell(1).isSelected());
        assertTrue(cell(2).isSelected());
        assertFalse(cell(0).isSelected());
        ok();
        assertEquals(Arrays.asList("2024-12|2025-01|2024-12,2025-01|2"), results);
    }
}
