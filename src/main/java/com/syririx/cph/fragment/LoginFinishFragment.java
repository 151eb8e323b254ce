/*
 * Runs the second step of SMS-code login. The fragment gets a mobile number through its arguments,
 * shows a tip containing the formatted number, starts a resend countdown when its view is created,
 * and logs in when the finish button is tapped or Done is pressed on the keyboard. attemptLogin
 * checks the number and code locally and shows a non-cancelable loading dialog. It then calls
 * loginByMobile: on success it records the sign-in with analytics and passes the user to
 * Util.login, and on error it shows the message. The login button is enabled only while the code
 * field has text, and a resend restarts the countdown only when the request succeeds.
 */
package com.syririx.cph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiConstants;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.User;
import com.syririx.cph.utils.CodeBtnUtil;
import com.syririx.cph.utils.Util;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class LoginFinishFragment extends BaseFragment implements TextWatcher {
    /**
     * Bundle key under which newInstance stores the number and onCreate reads it back.
     */
    private static final String ARG_PARAM_MOBILE = "mobile";
    @BindView(R.id.btn_back)
    View backBtn;                       //返回按钮

    @BindView(R.id.finish_btn)
    Button quickLoginBtn;               //登陆按钮
    @BindView(R.id.sms_code_resend)
    Button smsResendBtn;                //重新发送验证码按钮
    @BindView(R.id.tv_smscode_tip)
    TextView tipText;                   //提示信息
    @BindView(R.id.sms_code)
    EditText smsCodeEdit;               //验证码
    /**
     * A new instance is created in initView each time the view is built, stopped in onDestroyView,
     * and restarted by the resend success callback.
     */
    CodeBtnUtil codeBtnUtil;            //验证码倒计时控制计时器
    @BindString(R.string.sms_send_tip)
    String smsCodeTip;

    private Unbinder unbinder;

    /**
     * Set only from the arguments in onCreate, so it stays null when the fragment was built
     * without newInstance; attemptLogin then reports it as an empty number.
     */
    private String mobile;

    public LoginFinishFragment() {
        // Required empty public constructor
    }

    /**
     * 输入参数mobile,返回一个"用户登录完成页面"的Fragment实例
     */
    public static LoginFinishFragment newInstance(String mobile) {
        // Passing the number through arguments instead of a field lets onCreate read it again when
        // the system recreates the fragment.
        LoginFinishFragment fragment = new LoginFinishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 尝试登录
     * 检查手机号和验证码
     * 如果通过，调用登录服务
     * */
    private void attemptLogin(){
        //检查验证码
        String smsCode = smsCodeEdit.getText().toString().trim();
        // Checks run in order and only the first failure is shown; the code was trimmed, so input
        // made only of spaces counts as empty.
        if (TextUtils.isEmpty(mobile)) {
            showErrorToast("手机号为空", null);
        } else if (!ValidatorUtil.isMobileNumber(mobile)) {
            showErrorToast("手机号不正确", null);
        } else if (TextUtils.isEmpty(smsCode)) {
            showErrorToast("验证码为空", null);
        } else {
            //显示LoadingDialog
            LoadingDialog.make(mActivity).setCancelable(false).show();
           //调用登录验证
            ApiFactory.getCphAPI()
                    .loginByMobile(mobile, smsCode)
                    .compose(this.bindToLifecycle())
                    .compose(RxUtils.<User>defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<User>() {
                        @Override
                        public void _onSuccess(User data) {
                            // The dialog was made non-cancelable, so both callbacks must cancel it
                            // or it would stay on screen.
                            LoadingDialog.cancel();
                            // The analytics sign-in takes the user id as a string.
                            String uid = String.valueOf(data.getId());
                            MobclickAgent.onProfileSignIn(uid);
                            //保存登录信息
                            Util.login(getContext(),data);
                        }

                        @Override
                        public void _onError(Throwable e) {
                            LoadingDialog.cancel();
                            // Shows the error's own message; the dialog was already cancelled
                            // above.
                            showErrorToast(e.getMessage(), null);
                        }
                    });
        }
    }

    private void initView(){
        // smsCodeTip is a format string from resources that receives the number as formatted by
        // ValidatorUtil.
        tipText.setText(String.format(smsCodeTip, ValidatorUtil.formatMobileNumber(mobile)));
        // Starts disabled because the code field is empty; onTextChanged switches it as text
        // arrives.
        quickLoginBtn.setEnabled(false);
        //开启验证码按钮倒计时控制
        codeBtnUtil = new CodeBtnUtil();
        codeBtnUtil.setButton(smsResendBtn);
        // The countdown starts as soon as the view is built, so the resend button begins in its
        // countdown state each time this screen is shown.
        codeBtnUtil.startCountDown();
        //添加验证文本编辑器监听
        smsCodeEdit.addTextChangedListener(this);
        //添加验证码编辑框的输入完成动作的监听
        smsCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Done action logs in; any other action returns false so the default
                // editor handling still runs.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_PARAM_MOBILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_finish, container, false);
        // Binding must come before initView, which uses the bound views and the bound tip string.
        unbinder= ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners; the countdown started
        // in initView is then stopped.
        unbinder.unbind();
        codeBtnUtil.stop();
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
     * One handler for all three buttons, dispatched by view id; LoginFinishFragment_ViewBinding
     * installs the listeners that call it.
     */
    @OnClick({R.id.finish_btn,R.id.sms_code_resend,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_btn:
                attemptLogin();
                break;
            case R.id.sms_code_resend:
                //重新发送登录验证码
                ApiFactory.getCphAPI()
                        .sendSmsCode(mobile, ApiConstants.SMS_TYPE_LOGIN)
                        .compose(this.bindToLifecycle())
                        .compose(RxUtils.<Void>defaultSchedulers_single())
                        .subscribe(new HttpResultSubscriber<Void>() {
                            @Override
                            public void _onSuccess(Void aVoid) {
                                // The countdown restarts only after the server accepts the resend;
                                // on failure only a toast is shown.
                                codeBtnUtil.startCountDown();
                            }

                            @Override
                            public void _onError(Throwable e) {
                                showErrorToast(e.getMessage(), null);
                            }
                        });
                break;
            case R.id.btn_back:
                // Returns to the previous screen by popping the fragment back stack; nothing is
                // popped if the stack is empty.
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Enables login whenever the field is non-empty: typing one digit enables it and deleting
        // it disables it again. Length and format are checked only by the server.
        quickLoginBtn.setEnabled(!TextUtils.isEmpty(charSequence));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
