/*
 * Lets the user type a licence plate on the custom plate keyboard and sends it to the addCar API.
 * The picker is linked to the keyboard at setup. The OK button reads the plate, closes the
 * keyboard and shows a blocking loading dialog. On success the page closes; on failure the
 * server's error is shown.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

/**
 * 添加车辆: 用车牌键盘输入车牌号, 绑定成功后关闭页面 (CarMgtActivity 在 onResume 里重新加载列表)
 */
public class BindCarActivity extends ToolbarActivity {

    @BindView(R.id.plateno_picker)
    PlatenumPickerView platenoPicker;
    @BindView(R.id.keyboard)
    PlatenumKeyboardView keyboard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Links the picker to the keyboard view it uses for input; this must happen before the
        // user starts typing.
        platenoPicker.setKeyBoardView(keyboard);
    }

    @Override
    protected String getToolbarTitle() {
        return "添加车辆";
    }

    @OnClick(R.id.btn_ok)
    public void onOkBtn(View view) {
        // 格子没填满或不符合车牌规则时 getPlateNum() 返回 null
        String plateNum = platenoPicker.getPlateNum();
        if (plateNum == null) {
            showErrorToast("请输入正确的车牌号", null);
            return;
        }
        keyboard.close();
        LoadingDialog.make(mActivity).setCancelable(false).show();
        // Bound to the page lifecycle, so a request still running when the page is destroyed is
        // disposed and its callbacks do not run.
        ApiFactory.getCphAPI().addCar(plateNum)
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onSuccess(Void aVoid) {
                        // Both outcomes cancel the dialog first, because it was made
                        // non-cancelable and would otherwise keep blocking the page.
                        LoadingDialog.cancel();
                        finish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }
}
