/*
 * Attaches the twelve row views of one car-list item to the fields of its view holder, and later
 * detaches them. The constructor looks up each view by resource ID inside the inflated row and
 * stores it, as its declared type, on the target holder. A missing view or a wrong type stops
 * binding at once, with the quoted field name in the error. unbind then drops the holder and nulls
 * every field it set, and it works only once per binding.
 */
package com.syririx.cph.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.IconButton;

public class CarMgtActivity$MyCarAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets it back to null, so that a second unbind can
     * be detected.
     */
    private CarMgtActivity.MyCarAdapter.MyViewHolder target;

    @UiThread
    public CarMgtActivity$MyCarAdapter$MyViewHolder_ViewBinding(CarMgtActivity.MyCarAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup uses the same ID as the matching BindView annotation on the holder. For
        // example, textDrivingLicenseStatus is found under R.id.text_drving_license_status, so a
        // layout rename must be applied in both places.
        target.textPlatenum = Utils.findRequiredViewAsType(source, R.id.text_platenum, "field 'textPlatenum'", TextView.class);
        target.btnDefaultCar = Utils.findRequiredViewAsType(source, R.id.btn_default_car, "field 'btnDefaultCar'", TextView.class);
        target.textCarStatus = Utils.findRequiredViewAsType(source, R.id.text_car_status, "field 'textCarStatus'", TextView.class);
        target.btnDeleteCar = Utils.findRequiredViewAsType(source, R.id.btn_delete_car, "field 'btnDeleteCar'", IconButton.class);
        target.imgIdCard = Utils.findRequiredViewAsType(source, R.id.img_id_card, "field 'imgIdCard'", ImageView.class);
        target.textIdCardStatus = Utils.findRequiredViewAsType(source, R.id.text_id_card_status, "field 'textIdCardStatus'", TextView.class);
        target.imgDrivingLicense = Utils.findRequiredViewAsType(source, R.id.img_driving_license, "field 'imgDrivingLicense'", ImageView.class);
        target.textDrivingLicenseStatus = Utils.findRequiredViewAsType(source, R.id.text_drving_license_status, "field 'textDrivingLicenseStatus'", TextView.class);
        target.textQueryStatus = Utils.findRequiredViewAsType(source, R.id.text_query_status, "field 'textQueryStatus'", TextView.class);
        target.layoutIdCardRootview = Utils.findRequiredViewAsType(source, R.id.layout_id_card_rootview, "field 'layoutIdCardRootview'", LinearLayout.class);
        target.layoutDrivingLicenseRootview = Utils.findRequiredViewAsType(source, R.id.layout_driving_license_rootview, "field 'layoutDrivingLicenseRootview'", LinearLayout.class);
        target.layoutTrafficViolationRootview = Utils.findRequiredViewAsType(source, R.id.traffic_violation_rootview, "field 'layoutTrafficViolationRootview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarMgtActivity.MyCarAdapter.MyViewHolder target = this.target;
        // After the first unbind, target is null. A repeated call therefore throws an
        // IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the row views. Only the fields
        // assigned in the constructor are cleared.
        target.textPlatenum = null;
        target.btnDefaultCar = null;
        target.textCarStatus = null;
        target.btnDeleteCar = null;
        target.imgIdCard = null;
        target.textIdCardStatus = null;
        target.imgDrivingLicense = null;
        target.textDrivingLicenseStatus = null;
        target.textQueryStatus = null;
        target.layoutIdCardRootview = null;
        target.layoutDrivingLicenseRootview = null;
        target.layoutTrafficViolationRootview = null;
    }
}
