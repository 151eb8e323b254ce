/*
 * Runs the first login screen, which offers three routes: a phone number that gets an SMS code,
 * Weixin authorization through the Umeng share SDK, and Alipay authorization through the Alipay
 * SDK. Typing in the number field passes through a watcher that regroups the digits as 3-4-4 with
 * spaces. The same watcher enables the quick-login button only for a valid number. Each route
 * shows a loading dialog, makes a server call tied to the fragment's lifecycle, and cancels the
 * dialog in its result callbacks. The SMS route then moves to the code-entry screen, while both
 * authorization routes end by handing the returned user to Util.login.
 */
package com.syririx.cph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.AuthTask;
import com.syririx.cph.R;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.alipay.AuthResult;
import com.syririx.cph.api.ApiConstants;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.AlipayOAuthParams;
import com.syririx.cph.bean.User;
import com.syririx.cph.utils.Util;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.TextViewButton;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginMainFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Cleaned number from the latest attemptLogin. The SMS success callback reads this field to
     * build the next screen, so it must be set before the request goes out.
     */
    String mobile;

    @BindView(R.id.quick_login_btn)
    Button quickLoginBtn;

    @BindView(R.id.mobile_edit)
    EditText mobileEdit;

    @BindView(R.id.btn_close)
    View closeBtn;

    @BindView(R.id.oauth_alipay)
    TextViewButton oauthAlipay;

    @BindView(R.id.oauth_wx)
    TextViewButton oauthWx;

    public LoginMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called from onCreateView after binding, so the bound views exist. The button starts
     * disabled, and only the watcher turns it on, once the cleaned text passes
     * ValidatorUtil.isMobileNumber.
     */
    private void initView() {
        quickLoginBtn.setEnabled(false);
        mobileEdit.addTextChangedListener(watcherMobileNum);
    }

    private void attemptLogin() {
        // The dialog cannot be cancelled by the user and opens before validation, so each branch
        // below has to cancel it itself; a branch that did not would leave the screen blocked.
        LoadingDialog.make(mActivity).setCancelable(false).show();
        mobile = mobileEdit.getText().toString().trim();
        // This is the same cleaner the watcher runs before its validity check, so the button state
        // and this check judge the text the same way.
        mobile = ValidatorUtil.cleanMobileNum(mobile);
        if (TextUtils.isEmpty(mobile)) {
            LoadingDialog.cancel();
            showErrorToast("手机号为空", null);
        } else if (!ValidatorUtil.isMobileNumber(mobile)) {
            LoadingDialog.cancel();
            showErrorToast("手机号不正确", null);
        } else {
            // Requests an SMS code of the login type for the cleaned number.
            ApiFactory.getCphAPI().sendSmsCode(mobile, ApiConstants.SMS_TYPE_LOGIN)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<Void>() {
                        @Override
                        public void _onSuccess(Void aVoid) {
                            // On success the code-entry screen replaces this one in
                            // R.id.container, with the number as its argument. Adding the
                            // transaction to the back stack lets Back return to this screen.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            LoginFinishFragment fragment = LoginFinishFragment.newInstance(mobile);
                            transaction.replace(R.id.container, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                            LoadingDialog.cancel();
                        }

                        @Override
                        public void _onError(Throwable e) {
                            LoadingDialog.cancel();
                            showErrorToast(e.getMessage(), null);
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_main, container, false);
        // Binding must come before initView, which reads the bound views; onDestroyView releases
        // the binding.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps the field in 3-4-4 groups such as "138 1234 5678", 13 characters at most. It rewrites
     * the text from inside onTextChanged, and each setText fires the watcher again. The second
     * pass finds the text already formatted, so the equality check below stops the loop.
     */
    private TextWatcher watcherMobileNum = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Past 13 characters, the characters just inserted (start to start + count) are cut
            // out again and the cursor goes back to start. Example: pasting "99" after a full
            // number gives 15 chars, start 13 and count 2, and the text returns to its 13-char
            // form.
            if (s.length() > 13) {
                StringBuilder sb = new StringBuilder();
                sb.append(s);
                sb.delete(start, start + count);
                mobileEdit.setText(sb.toString());
                mobileEdit.setSelection(start);
            } else if (s != null && s.length() != 0) {
                StringBuilder sb = new StringBuilder();
                // Rebuilds the text. Spaces in the input are kept only at index 3 or 8; any other
                // space is dropped. When the output reaches 4 or 9 chars and its last char is not
                // a space, a space is inserted before that char. Typing "1381" thus gives "138 1".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');

                            }
                        }
                    }
                }
                // Example: typing the fourth digit of "1381" gives start 3 and before 0, so index
                // starts at 4. sb is "138 1", with a space at 3, so index becomes 5, just after
                // the new digit.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;// 判断光标位置
                    // The cursor starts one past the edit. If that spot is a space, it steps over
                    // the space after an insert and back before it after a delete. Otherwise a
                    // one-char delete moves it back by one. A dropped space at the end leaves no
                    // char at the edit, and the cursor stays within the text.
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mobileEdit.setText(sb.toString());
                    mobileEdit.setSelection(Math.min(index, sb.length()));
                }
                String clearPhone = ValidatorUtil.cleanMobileNum(sb.toString());
                quickLoginBtn.setEnabled(ValidatorUtil.isMobileNumber(clearPhone));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One handler for the four bound buttons, picked by view id. Close goes through the hosting
     * LoginActivity's back handling, so this fragment must sit in a LoginActivity or the cast
     * fails.
     */
    @OnClick({R.id.btn_close, R.id.oauth_wx, R.id.oauth_alipay, R.id.quick_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                ((LoginActivity) getActivity()).onBackPressed();
                break;
            case R.id.quick_login_btn:
                attemptLogin();
                break;
            case R.id.oauth_wx:
                // Any stored Weixin authorization is deleted first, so doOauthVerify runs a fresh
                // authorization; its results arrive in wxAuthListener.
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, null);
                UMShareAPI.get(mContext).doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, wxAuthListener);
                break;
            case R.id.oauth_alipay:
                // Only the Umeng-stored Alipay authorization is cleared here. The login itself
                // goes through the Alipay SDK in goAlipayOAuthLogin, not through UMShareAPI.
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.ALIPAY, null);
                goAlipayOAuthLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Receives Weixin authorization events. On error and on cancel it only closes the dialog
     * opened in onStart, with no message. On completion the dialog closes after the server
     * answers.
     */
    UMAuthListener wxAuthListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoadingDialog.make(mActivity).show();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                // The openid and access_token from the authorization data go to the server, which
                // answers with the app's User.
                ApiFactory.getCphAPI().loginByWxOAuth(data.get("openid"), data.get("access_token"))
                        .compose(bindToLifecycle())
                        .compose(RxUtils.defaultSchedulers_single())
                        .subscribe(new HttpResultSubscriber<User>() {
                            @Override
                            public void _onSuccess(User user) {
                                String uid = String.valueOf(user.getId());
                                // Records the sign-in for Umeng analytics under "WX" and the
                                // user's id, then hands the user to Util.login.
                                MobclickAgent.onProfileSignIn("WX", uid);
                                Util.login(getContext(), user);
                                LoadingDialog.cancel();
                            }

                            @Override
                            public void _onError(Throwable e) {
                                LoadingDialog.cancel();
                                showErrorToast(e.getMessage(), null);
                            }
                        });
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.cancel();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.cancel();
        }
    };

    /**
     * Alipay login uses two server calls around the SDK. First the server returns the
     * authorization string. Then the fields of the SDK's result go to loginByAlipayOAuth. authV2
     * blocks until the user finishes in Alipay, which is why it runs on a thread of its own.
     */
    private void goAlipayOAuthLogin() {
        LoadingDialog.make(mActivity).show();
        ApiFactory.getCphAPI().getAlipayOAuthParams("")
                .compose(bindToLifecycle())
                .compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<AlipayOAuthParams>() {
                    @Override
                    public void _onSuccess(AlipayOAuthParams params) {
                        // The server-built string is passed to authV2 unchanged.
                        final String authInfo = params.getParams();
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(getActivity());
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(authInfo, true);
                                AuthResult authResult = new AuthResult(result, true);

                                String resultStatus = authResult.getResultStatus();
                                String resultCode = authResult.getResultCode();

                                // resultStatus 为“9000”且result_code 为“200”代表授权成功
                                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                                    // Sends the auth code, Alipay open id and user id that
                                    // AuthResult read from the SDK result.
                                    ApiFactory.getCphAPI().loginByAlipayOAuth(authResult.getAuthCode(), authResult.getAlipayOpenId(), authResult.getUserId())
                                            .compose(bindToLifecycle())
                                            .compose(RxUtils.defaultSchedulers_single())
                                            .subscribe(new HttpResultSubscriber<User>() {
                                                @Override
                                                public void _onSuccess(User user) {
                                                    String uid = String.valueOf(user.getId());
                                                    // Same sign-in recording as the Weixin path, with
                                                    // "ALIPAY_APP" as the provider.
                                                    MobclickAgent.onProfileSignIn("ALIPAY_APP", uid);
                                                    Util.login(getActivity(), user);
                                                    LoadingDialog.cancel();
                                                }

                                                @Override
                                                public void _onError(Throwable e) {
                                                    LoadingDialog.cancel();
                                                    showErrorToast(e.getMessage(), null);
                                                }
                                            });
                                } else {
                                    // Any other status or code only closes the dialog, with no
                                    // message.
                                    LoadingDialog.cancel();
                                }
                            }
                        };
                        // 在子线程中调用授权接口
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }
}
