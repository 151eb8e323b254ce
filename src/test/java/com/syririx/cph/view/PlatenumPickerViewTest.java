/*
 * Checks setPlateNum and getPlateNum on a PlatenumPickerView built in code, where the new-energy
 * checkbox decides whether the eighth cell counts. setPlateNum returns false for a plate it
 * refuses and leaves the cells as they were. getPlateNum returns null when a cell in use is empty.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.syririx.cph.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlatenumPickerViewTest {

    private PlatenumPickerView picker;
    private CheckBox newEnergy;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with a null AttributeSet; the checkbox is looked up among the picker's own
        // children.
        picker = new PlatenumPickerView(activity, null);
        newEnergy = picker.findViewById(R.id.cb_new_energy_car);
    }

    @Test
    public void sevenCharacterPlateIsAFuelCar() {
        assertTrue(picker.setPlateNum("京A12345"));
        assertFalse(newEnergy.isChecked());
        assertEquals(View.GONE, picker.findViewById(R.id.tv_picker8).getVisibility());
        assertEquals("京A12345", picker.getPlateNum());
    }

    @Test
    public void eightCharacterPlateChecksNewEnergyAndShowsTheEighthCell() {
        // An eight-character plate checks the box by itself, since the test never touches the
        // checkbox before this.
        assertTrue(picker.setPlateNum("粤BD12345"));
        assertTrue(newEnergy.isChecked());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_picker8).getVisibility());
        assertEquals("粤BD12345", picker.getPlateNum());
        // 取消新能源后第8格不计入
        newEnergy.setChecked(false);
        assertEquals("粤BD1234", picker.getPlateNum());
    }

    @Test
    public void invalidPlatesAreRefusedAndLeaveTheCellsAlone() {
        assertTrue(picker.setPlateNum("京A12345"));
        assertFalse(picker.setPlateNum("京a12345"));   // 小写字母
        assertFalse(picker.setPlateNum("京112345"));   // 第2位不是字母
        assertFalse(picker.setPlateNum("京A1234"));    // 太短
        assertFalse(picker.setPlateNum("京A1234567")); // 太长
        // After four refused calls, the plate from the first call still reads back unchanged.
        assertEquals("京A12345", picker.getPlateNum());
    }

    @Test
    public void incompleteOrWrongLengthPlateReadsAsNull() {
        assertNull(picker.getPlateNum());
        picker.setPlateNum("京A12345");
        // 勾选新能源但第8格为空
        newEnergy.setChecked(true);
        // Seven filled cells with the box checked put eight cells in use, one of them empty, so
        // the plate reads as null.
        assertNull(picker.getPlateNum());
    }
}
