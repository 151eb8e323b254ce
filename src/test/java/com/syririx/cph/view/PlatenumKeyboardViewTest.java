/*
 * Drives the plate keyboard inside ValidUserinfoActivity by clicking its real keys, and reads the
 * result both through the picker's listener and through getPlateNum. tap clicks each id in order
 * and idles the main looper after each click, so key presses run one at a time. The finished field
 * holds the last plate the listener reported.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.activity.ValidUserinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatenumKeyboardViewTest {

    private Activity activity;
    /**
     * Set by the picker listener; "none" means it never fired.
     */
    private String finished = "none";

    // 点击真实的按键; 按键监听防抖, 每次点击后让主线程把它重新打开
    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void plateTypedOnTheKeyboardLandsInThePicker() {
        activity = Robolectric.buildActivity(ValidUserinfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ValidUserinfoActivity.class)).setup().get();
        PlatenumPickerView picker = activity.findViewById(R.id.car_number_picker);
        picker.setPlateNumPickerListener(plateNum -> finished = plateNum);
        // The keyboard starts gone and opens only when a picker cell is tapped.
        assertEquals(View.GONE, shown(R.id.keyboard));

        // 第1格: 省份键盘
        tap(R.id.tv_picker1);
        assertEquals(View.VISIBLE, shown(R.id.keyboard));
        assertEquals(View.VISIBLE, shown(R.id.keyboard_province));
        assertEquals(View.GONE, shown(R.id.keyboard_alphabet));

        // 第2格: 只有字母, "学"键空白不可点
        tap(R.id.key_province_1);
        // The province key has filled cell 1, shown later to be 京, and the board switches to
        // letters only for cell 2.
        assertEquals(View.GONE, shown(R.id.keyboard_province));
        assertEquals(View.VISIBLE, shown(R.id.keyboard_alphabet));
        assertEquals(View.GONE, shown(R.id.keyboard_digit));
        assertFalse(activity.findViewById(R.id.key_xue).isEnabled());

        // 第3格起: 数字和字母; 填满第7格后键盘关闭并回调车牌
        tap(R.id.key_a, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4);
        // Key A filled cell 2 and four digits filled cells 3 to 6, so the cursor is now on cell 7,
        // where the 学 key works again.
        assertEquals(View.VISIBLE, shown(R.id.keyboard_digit));
        tap(R.id.key_xue);
        assertEquals(View.GONE, shown(R.id.keyboard));
        assertEquals("京A1234学", finished);
        assertEquals("学", ((TextView) activity.findViewById(R.id.tv_picker7)).getText().toString());

        // 删除清空当前格, 车牌不完整; 再输入后"完成"键关闭键盘
        tap(R.id.tv_picker7, R.id.key_back);
        assertNull(picker.getPlateNum());
        // Key 5 fills the emptied cell 7, so the plate reads as complete again.
        tap(R.id.key_5);
        assertEquals("京A12345", picker.getPlateNum());
        // Tapping cell 2 makes it current again, so B replaces A there and leaves the other cells
        // as they were; close1 then hides the keyboard, and the listener reports the edited plate.
        tap(R.id.tv_picker2, R.id.key_b, R.id.key_close1);
        assertEquals(View.GONE, shown(R.id.keyboard));
        assertEquals("京B12345", finished);
    }
}
