/*
 * Signs a user in with a phone number and an SMS code. The SMS button checks for an 11-character
 * number, stores it in phone and asks ApiVM to send a code. On success it disables itself and runs
 * a 60-second countdown. The login button checks the agreement box and the code, then passes the
 * stored phone and code to UserManager.loginBySMS. The back and SMS clicks go through AspectJ join
 * points and advice that drop repeats within 650 ms, while the login click is wired directly. A
 * LoginEvent closes the screen once UserManager reports a login.
 */
package com.norbenor.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.annotations.IEventBus;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.utils.ProtocolClickUtils;
import com.norbenor.utils.StringUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityLoginBinding;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

@IEventBus
public class LoginActivity extends AppBaseActivity<ActivityLoginBinding> {
    /**
     * Descriptors for the back and SMS lambdas, created once by the static initializer and wrapped
     * in a new join point on every click.
     */
    private static JoinPoint.StaticPart smsClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;
    /**
     * Set only in sendSMS after the length check and until then null. doLogin sends this value, so
     * editing etPhone after requesting a code does not change the number used.
     */
    private String phone;// 手机号

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        smsClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.norbenor.ui.LoginActivity", "android.view.View", "v",
                "", "void"), 33);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.norbenor.ui.LoginActivity", "android.view.View", "v",
                "", "void"), 31);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(backClickPart, this, this, v);
            onBackClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        // Login skips the click-throttling advice, so each quick repeated tap reaches doLogin.
        viewBinding.tvLogin.setOnClickListener(this::doLogin);
        viewBinding.tvSMS.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(smsClickPart, this, this, v);
            onSmsClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        ProtocolClickUtils.initProtocolClick(this, viewBinding.tvLoginProtocol);
    }

    private static final void onBackClick(LoginActivity activity, View view, JoinPoint joinPoint) {
        activity.finish();
    }

    private static final void onSmsClick(LoginActivity activity, View view, JoinPoint joinPoint) {
        activity.sendSMS();
    }

    // Runs the click unless it repeats within 650 ms; methods marked @DoubleClick always run
    private static final void onBackClickAdvice(LoginActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onBackClick(activity, view, proceedingJoinPoint);
            return;
        }
        View clickedView = null;
        // The lambda passes v, so the first View argument is the tapped back button; without one
        // the click is ignored.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // onBackClick runs only when the per-view check against the 650 ms window returns false.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onBackClick(activity, view, proceedingJoinPoint);
        }
    }

    // Runs the click unless it repeats within 650 ms; methods marked @DoubleClick always run
    private static final void onSmsClickAdvice(LoginActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onSmsClick(activity, view, proceedingJoinPoint);
            return;
        }
        View clickedView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // A second SMS tap on the same view within 650 ms is discarded before sendSMS runs.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onSmsClick(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Every LoginEvent is checked against UserManager; if isLogin is false the screen stays open.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        if (UserManager.getInstance().isLogin()) {
            finish();
        }
    }


    private void doLogin(View view) {
        // The agreement checkbox is checked before the code is read, so an unchecked box blocks
        // login even when a code is entered.
        if (!viewBinding.checkBox.isChecked()) {
            YToast.shortToast(this, "请阅读并同意《用户服务协议》&《隐私政策》");
            return;
        }

        String code = viewBinding.etCode.getText().toString();

        if (StringUtils.isEmpty(code)) {
            YToast.shortToast(getContext(), "请输入验证码");
            return;
        }
        // Uses the phone stored by sendSMS, not the current text of etPhone.
        UserManager.getInstance().loginBySMS(this, phone, code);
    }

    private void sendSMS() {
        String phoneInput = viewBinding.etPhone.getText().toString();
        // Accepts only non-empty input of exactly 11 characters. Digits are not enforced, so
        // eleven letters pass while a 10-digit number is rejected.
        if (StringUtils.isEmpty(phoneInput) || phoneInput.length() != 11) {
            YToast.shortToast(this, "请检查输入的手机号码");
            return;
        }

        phone = phoneInput;
        ApiVM apiVM = bindViewModel(ApiVM.class);
        apiVM.sendShortMessage(phoneInput, "2")
                .observe(this, new HttpCallBack<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean result) {
                        YToast.shortToast(getContext(), result.getDes());
                        // Disabling the button before the countdown blocks further requests until
                        // onFinish re-enables it 60 s later.
                        viewBinding.tvSMS.setEnabled(false);
                        startCountDown();
                    }

                    @Override
                    public void onError(BaseStringBean result) {
                        // Keeps the base HttpCallBack error handling, then adds a failure toast;
                        // the button stays enabled so the user can retry.
                        super.onError(result);
                        YToast.shortToast(getContext(), "发送失败");
                    }
                });
    }

    CountDownTimer countDownTimer;
    private void startCountDown() {
        // Runs 60 s, ticking each second. A countdown still running from an earlier request is
        // cancelled first, so only one runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds through integer division, so 45300 ms left displays 45 in
                // the count_down format.
                viewBinding.tvSMS.setText(getString(R.string.count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again, shows the reSend string
                // and gets a fixed ARGB text color.
                viewBinding.tvSMS.setEnabled(true);
                viewBinding.tvSMS.setText(R.string.reSend);
                viewBinding.tvSMS.setTextColor(0xFFE02020);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if(null != countDownTimer ) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getStatusBarColor() {
        // The status bar color comes from the com.gardelia resources, not from this app's R.
        return com.gardelia.R.color.white;
    }
}
