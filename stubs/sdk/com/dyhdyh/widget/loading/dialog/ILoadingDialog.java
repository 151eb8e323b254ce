// Stand-in for dyhdyh loadingbar's ILoadingDialog (not served by the registry): the type
// LoadingDialog.setCancelable returns; the app only calls show() on it.
package com.dyhdyh.widget.loading.dialog;

public interface ILoadingDialog {
    void show();
}
