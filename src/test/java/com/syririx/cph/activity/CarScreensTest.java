package com.syririx.cph.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

    private CarMgtActivity carMgt;

    @Before
    public void setUp() {
        Backend.restart();
        Backend.loginSeedMember();
    }

    private void openCarMgt() {
        carMgt = Robolectric.buildActivity(CarMgtActivity.class).setup().get();
    }

    /** Opens the screen that CarMgtActivity started last, and checks its toolbar title. */
    private <T extends ToolbarActivity> T openStarted(Class<T> type, String title) {
        Intent started = shadowOf(carMgt).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        return activity;
    }

    /** Lays the car list out and returns the row showing this plate, or null. */
    private View row(String shownPlate) {
        RecyclerView recycler = carMgt.findViewById(R.id.my_car_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 6000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView plate = recycler.getChildAt(i).findViewById(R.id.text_platenum);
            if (shownPlate.equals(plate.getText().toString())) return recycler.getChildAt(i);
        }
        return null;
    }

    @Test
    public void addButtonOpensBindCarWhichRefusesAnEmptyPlate() {
        openCarMgt();
        carMgt.findViewById(R.id.btn_add_car).performClick();
        BindCarActivity bindCar = openStarted(BindCarActivity.class, "添加车辆");

        bindCar.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(bindCar.isFinishing());
    }

    @Test
    public void paperAreasOfACarWithoutPapersOpenTheUploadScreens() throws Exception {
        // a newly bound car has neither paper, so both areas of its row open an upload screen
        ApiFactory.getCphAPI().addCar("苏E88888").blockingGet();
        openCarMgt();
        Backend.await(() -> row("苏E 88888") != null);

        row("苏E 88888").findViewById(R.id.layout_id_card_rootview).performClick();
        CarVerifyIdCardActivity idCard = openStarted(CarVerifyIdCardActivity.class, "上传身份证");
        assertEquals(View.GONE, idCard.findViewById(R.id.layout_id_card_form_rootview).getVisibility());
        idCard.findViewById(R.id.btn_ok).performClick();   // no photo yet: refused
        assertFalse(idCard.isFinishing());

        row("苏E 88888").findViewById(R.id.layout_driving_license_rootview).performClick();
        CarVerifyVehicleLicenseActivity licence = openStarted(CarVerifyVehicleLicenseActivity.class, "上传行驶证");
        assertEquals(View.GONE, licence.findViewById(R.id.layout_driving_card_form_rootview).getVisibility());
    }
}
