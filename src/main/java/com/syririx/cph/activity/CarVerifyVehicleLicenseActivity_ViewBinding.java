/*
 * Binds CarVerifyVehicleLicenseActivity to its layout. It finds the front and back license images,
 * the owner, plate, frame and engine inputs, and the form container, and stores them in the
 * activity's fields. The two upload buttons and the submit button get debounced click listeners
 * that call the activity's handlers. unbind may run only once: it clears every stored view and
 * listener, then calls the parent binding's unbind.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class CarVerifyVehicleLicenseActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CarVerifyVehicleLicenseActivity target;

  /**
   * Button references are kept solely so unbind can detach their listeners.
   */
  private View view2131689623;

  private View view2131689630;

  private View view2131689617;

  @UiThread
  public CarVerifyVehicleLicenseActivity_ViewBinding(CarVerifyVehicleLicenseActivity target) {
    // Uses the decor view as root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarVerifyVehicleLicenseActivity_ViewBinding(final CarVerifyVehicleLicenseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field name if its id is missing or the view has a different
    // type, so all seven views must exist in the layout.
    target.imgDrivingCardFront = Utils.findRequiredViewAsType(source, R.id.img_driving_card_front, "field 'imgDrivingCardFront'", ImageView.class);
    target.imgDrivingCardBack = Utils.findRequiredViewAsType(source, R.id.img_driving_card_back, "field 'imgDrivingCardBack'", ImageView.class);
    target.editOwnName = Utils.findRequiredViewAsType(source, R.id.edit_own_name, "field 'editOwnName'", EditText.class);
    target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.edit_car_number, "field 'editCarNumber'", EditText.class);
    target.editFrameNumber = Utils.findRequiredViewAsType(source, R.id.edit_frame_number, "field 'editFrameNumber'", EditText.class);
    target.editEngineNumber = Utils.findRequiredViewAsType(source, R.id.edit_engine_number, "field 'editEngineNumber'", EditText.class);
    target.layoutDrivingCardFormRootview = Utils.findRequiredViewAsType(source, R.id.layout_driving_card_form_rootview, "field 'layoutDrivingCardFormRootview'", LinearLayout.class);
    View view;
    // Debounced listener: a click arriving while a previous one is still pending is dropped, so
    // one tap starts one upload.
    view = Utils.findRequiredView(source, R.id.btn_upload_driving_card_front, "method 'onUploadDrivingCardFront'");
    view2131689623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDrivingCardFront(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_driving_card_back, "method 'onUploadDrivingCardBack'");
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadDrivingCardBack(p0);
      }
    });
    // Submit shares the btn_ok id and onSubmitBtn name with the id-card binding.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onSubmitBtn'");
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarVerifyVehicleLicenseActivity target = this.target;
    // A second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDrivingCardFront = null;
    target.imgDrivingCardBack = null;
    target.editOwnName = null;
    target.editCarNumber = null;
    target.editFrameNumber = null;
    target.editEngineNumber = null;
    target.layoutDrivingCardFormRootview = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the activity once it is unbound.
    view2131689623.setOnClickListener(null);
    view2131689623 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689617.setOnClickListener(null);
    view2131689617 = null;

    super.unbind();
  }
}
