/*
 * Base fragment: RxFragment gives subclasses bindToLifecycle for Rx streams, onAttach keeps the
 * host activity and context, and showErrorToast passes that activity to MessageTipUtil.
 */
package com.syririx.cph.fragment;

import android.app.Activity;
import android.content.Context;

import com.syririx.cph.utils.MessageTipUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类: mActivity/mContext 在 onAttach 中赋值
 */
public abstract class BaseFragment extends RxFragment {

    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    /**
     * Relies on mActivity, so it works only after onAttach has run.
     */
    protected void showErrorToast(String title, String content) {
        MessageTipUtil.shortError(mActivity, title, content);
    }
}
