/*
 * Binds CarVerifyIdCardActivity to its layout. The two id-card images, the name and number inputs
 * and the form container are found by id and stored in the activity's fields. Three buttons
 * (upload front, upload back, submit) get debounced click listeners that call the matching
 * activity method. unbind may run only once: it nulls those fields, removes each listener, then
 * calls the parent unbind for the toolbar part.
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

public class CarVerifyIdCardActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CarVerifyIdCardActivity target;

  /**
   * Button references are kept only so unbind can remove their listeners; each pairs with one
   * setOnClickListener call below.
   */
  private View view2131689632;

  private View view2131689637;

  private View view2131689617;

  @UiThread
  public CarVerifyIdCardActivity_ViewBinding(CarVerifyIdCardActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarVerifyIdCardActivity_ViewBinding(final CarVerifyIdCardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgIdCardFront = Utils.findRequiredViewAsType(source, R.id.img_id_card_front, "field 'imgIdCardFront'", ImageView.class);
    target.editIdCardName = Utils.findRequiredViewAsType(source, R.id.edit_id_card_name, "field 'editIdCardName'", EditText.class);
    target.editIdNumber = Utils.findRequiredViewAsType(source, R.id.edit_id_number, "field 'editIdNumber'", EditText.class);
    target.layoutIdCardFormRootview = Utils.findRequiredViewAsType(source, R.id.layout_id_card_form_rootview, "field 'layoutIdCardFormRootview'", LinearLayout.class);
    target.imgIdCardBack = Utils.findRequiredViewAsType(source, R.id.img_id_card_back, "field 'imgIdCardBack'", ImageView.class);
    View view;
    // One local view variable is reused for each button; storing it in the field right after the
    // lookup is what lets unbind reach the same button later.
    view = Utils.findRequiredView(source, R.id.btn_upload_id_card_front, "method 'onUploadIdCardFront'");
    view2131689632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadIdCardFront(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_id_card_back, "method 'onUploadIdCardBack'");
    view2131689637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadIdCardBack(p0);
      }
    });
    // The submit button uses the btn_ok id and the onSubmitBtn handler name, the same pair used by
    // the vehicle-license binding.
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
    CarVerifyIdCardActivity target = this.target;
    // Throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIdCardFront = null;
    target.editIdCardName = null;
    target.editIdNumber = null;
    target.layoutIdCardFormRootview = null;
    target.imgIdCardBack = null;

    view2131689632.setOnClickListener(null);
    view2131689632 = null;
    view2131689637.setOnClickListener(null);
    view2131689637 = null;
    view2131689617.setOnClickListener(null);
    view2131689617 = null;

    // The parent unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
