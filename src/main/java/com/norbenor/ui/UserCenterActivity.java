/*
 * Shows the user center screen: an account line plus about, feedback, WX, pay, apps and
 * version-check rows, each wired in initView. Every click goes through a single-click advice that
 * looks for the clicked View in the join point's arguments and drops the click when XClickUtil
 * reports a fast repeat, unless the executing method carries DoubleClick. tryPay and showVerDialog
 * hand a closure to CheckLoginAspect before their bodies can run. The version check calls MusicApi
 * and compares the first returned version with the installed version code. The account line is
 * rebuilt from UserManager whenever a LoginEvent arrives.
 */
package com.norbenor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norbenor.annotation.CheckLogin;
import com.norbenor.annotation.CheckLoginAspect;
import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseActivity;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseListBean;
import com.norbenor.net.bean.VersionBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.dialog.SelActivationDialog;
import com.norbenor.ui.dialog.UpgradeDialog;
import com.norbenor.utils.AppUtils;
import com.norbenor.utils.WXUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityUserCenterBinding;

import java.lang.reflect.Method;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

@IEventBus
public class UserCenterActivity extends BaseActivity<ActivityUserCenterBinding> {
    // Static join point data for the woven click and login advice
    private static JoinPoint.StaticPart TRY_PAY_JP = null;
    private static JoinPoint.StaticPart SHOW_VER_DIALOG_JP = null;
    private static JoinPoint.StaticPart APPS_CLICK_JP = null;
    private static JoinPoint.StaticPart PAY_CLICK_JP = null;
    private static JoinPoint.StaticPart WX_CLICK_JP = null;
    private static JoinPoint.StaticPart FEEDBACK_CLICK_JP = null;
    private static JoinPoint.StaticPart ABOUT_CLICK_JP = null;

    static {
        // Runs initJoinPoints after the null initializers above, because static initializers
        // execute in textual order. If this block were placed before those declarations, the
        // fields would be reset to null and every makeJP call would get a null static part.
        initJoinPoints();
    }

    /**
     * Builds one static part per advised method, each describing the method by name, declaring
     * type, parameter types and return type. The advice later resolves that description back to a
     * Method through getSignature().getMethod() to look for DoubleClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UserCenterActivity.java", UserCenterActivity.class);
        TRY_PAY_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tryPay", "com.norbenor.ui.UserCenterActivity", "", "", "", "void"), 97);
        SHOW_VER_DIALOG_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showVerDialog", "com.norbenor.ui.UserCenterActivity", "", "", "", "void"), 135);
        APPS_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$initView$4", "com.norbenor.ui.UserCenterActivity", "android.view.View",
                "v", "", "void"), 91);
        PAY_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3", "com.norbenor.ui.UserCenterActivity", "android.view.View",
                "v", "", "void"), 86);
        WX_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.norbenor.ui.UserCenterActivity", "android.view.View",
                "v", "", "void"), 84);
        FEEDBACK_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$initView$1", "com.norbenor.ui.UserCenterActivity", "android.view.View",
                "v", "", "void"), 65);
        ABOUT_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$initView$0", "com.norbenor.ui.UserCenterActivity", "android.view.View",
                "v", "", "void"), 63);
    }

    /**
     * Click filter that all five advices below share in shape. A DoubleClick annotation on the
     * resolved method runs the body at once. Otherwise the first View among the join point's
     * arguments is the throttle key, and a missing View drops the click. A click that XClickUtil
     * flags as a fast repeat, with 650 passed as its threshold argument, is ignored.
     */
    private static final void aboutClickAdvice(View v, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            aboutClickBody(v, proceedingJoinPoint);
            return;
        }
        View view = null;
        // initView builds the join point with v as its only argument, so view is v whenever v is
        // non-null. A null v is not instanceof View and leads to the early return.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650L)) {
            aboutClickBody(v, proceedingJoinPoint);
        }
    }

    /**
     * Same filter as aboutClickAdvice, ending in feedbackClickBody.
     */
    private static final void feedbackClickAdvice(View v, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            feedbackClickBody(v, proceedingJoinPoint);
            return;
        }
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650L)) {
            feedbackClickBody(v, proceedingJoinPoint);
        }
    }

    /**
     * Same filter, but it takes the activity because wxClickBody needs the activity's context
     * rather than the view's.
     */
    private static final void wxClickAdvice(UserCenterActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            wxClickBody(activity, v, proceedingJoinPoint);
            return;
        }
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650L)) {
            wxClickBody(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * Same filter guarding payClickBody; a click that passes still has to get through
     * CheckLoginAspect inside tryPay.
     */
    private static final void payClickAdvice(UserCenterActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            payClickBody(activity, v, proceedingJoinPoint);
            return;
        }
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650L)) {
            payClickBody(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * Same filter guarding appsClickBody, which only needs the view's context.
     */
    private static final void appsClickAdvice(View v, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            appsClickBody(v, proceedingJoinPoint);
            return;
        }
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650L)) {
            appsClickBody(v, proceedingJoinPoint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the clicked view's context, so this body needs no activity reference.
     */
    private static final void aboutClickBody(View v, JoinPoint joinPoint) {
        JumpUtils.jumpAbout(v.getContext());
    }

    @Override
    protected void initView() {
        // The about, feedback and apps rows pass null as this and target because their bodies are
        // static and work from v alone. The WX and pay rows pass this so their advice can hand the
        // activity to the body.
        viewBinding.llAbout.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(ABOUT_CLICK_JP, null, null, v);
            aboutClickAdvice(v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        viewBinding.llFeedback.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(FEEDBACK_CLICK_JP, null, null, v);
            feedbackClickAdvice(v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        // These two rows use named listener classes that carry their own join points and the same
        // click filter. Each holds this activity so it can finish it or start the version check.
        viewBinding.ivIcon.setOnClickListener(new UserCenterCloseClickListener(this));
        viewBinding.llCheckVersion.setOnClickListener(new CheckVersionClickListener(this));
        viewBinding.llWX.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(WX_CLICK_JP, this, this, v);
            wxClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        viewBinding.llPay.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(PAY_CLICK_JP, this, this, v);
            payClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        viewBinding.llApps.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(APPS_CLICK_JP, null, null, v);
            appsClickAdvice(v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
    }

    private static final void feedbackClickBody(View v, JoinPoint joinPoint) {
        JumpUtils.jumpFeedback(v.getContext());
    }

    private static final void wxClickBody(UserCenterActivity activity, View v, JoinPoint joinPoint) {
        WXUtils.gotoWX(activity.getContext());
    }

    private static final void payClickBody(UserCenterActivity activity, View v, JoinPoint joinPoint) {
        activity.tryPay();
    }

    private static final void appsClickBody(View v, JoinPoint joinPoint) {
        JumpUtils.jumpApps(v.getContext());
    }

    /**
     * The real work is in tryPayBody, which is reached only through TryPayClosure.run after
     * CheckLoginAspect.checkLogin receives the closure. Any Throwable from the aspect is rethrown
     * unchanged through sneakyThrow.
     */
    @CheckLogin
    private void tryPay() {
        try {
            JoinPoint joinPoint = Factory.makeJP(TRY_PAY_JP, this, this);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            // Order matters: TryPayClosure.run reads the activity from index 0 and the join point
            // from index 1.
            Object[] state = {this, joinPoint};
            aspect.checkLogin(new TryPayClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Package-private and static so TryPayClosure can call it with the activity from its state
     * array.
     */
    static final void tryPayBody(UserCenterActivity activity, JoinPoint joinPoint) {
        new SelActivationDialog(activity).show();
    }

    /**
     * Called from CheckVersionClickListener after its click filter, and only the first element of
     * the response list is checked. For example, a server version of 12 against installed code 11
     * opens the upgrade dialog. A match of 11 against 11, or an empty or null list, shows the
     * up-to-date toast.
     */
    final void checkAppUpgrade() {
        MusicApi.getLastVersion(getContext(), new IHttpCallBack<BaseListBean<VersionBean>>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(),"检测失败");
            }

            @Override
            public void onSuccess(Call call, BaseListBean<VersionBean> resp) {
                try {
                    if (resp.getData() == null || resp.getData().size() == 0) {
                        YToast.shortToast(getContext(), "已是最新版本");
                        return;
                    }
                    VersionBean ver = resp.getData().get(0);
                    // Strictly greater, so an equal version code counts as current.
                    if (ver.getVersion() > AppUtils.getVersionCode(getContext())) {
                        showUpgradeDialog(ver);
                    } else {
                        YToast.shortToast(getContext(), "已是最新版本");
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null response or a null
                    // first element, ends here with the same toast as a request failure.
                    YToast.shortToast(getContext(),"检测失败");
                }
            }
        });
    }

    private void showUpgradeDialog(VersionBean ver) {
        new UpgradeDialog(this).setVersionBean(ver).show();
    }

    /**
     * Same pattern as tryPay: the activity and join point go to CheckLoginAspect inside a closure,
     * and throwables are rethrown through sneakyThrow.
     */
    @CheckLogin
    private void showVerDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_VER_DIALOG_JP, this, this);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.checkLogin(new ShowVerDialogClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A lifetime VIP is checked first and gets a fixed toast, and any other VIP sees the expiry
     * from getVipTime. A non-VIP gets the same dialog that tryPayBody shows.
     */
    static final void showVerDialogBody(UserCenterActivity activity, JoinPoint joinPoint) {
        if (UserManager.getInstance().isVip()) {
            if (UserManager.getInstance().isLifeVip()) {
                YToast.longToast(activity, "终身会员");
            } else {
                YToast.longToast(activity, "已激活至" + UserManager.getInstance().getVipTime());
            }
        }else{
            new SelActivationDialog(activity).show();
        }
    }

    @Override
    protected void initData() {
        // Refreshes only for a logged-in user; the account line itself is updated by onEvent, not
        // here.
        if(UserManager.getInstance().isLogin()){
            UserManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Lifetime status is checked before the expiry, so a lifetime user with an empty VIP time
     * still shows the permanent label. Otherwise an empty time means not activated, and a
     * logged-out state clears the line.
     */
    private void updateLoginView(boolean isLogin) {
        if(isLogin){
            if(UserManager.getInstance().isLifeVip()){
                viewBinding.tvUser.setText(UserManager.getInstance().getPhone() + "（到期时间：永久）");
            } else if(TextUtils.isEmpty(UserManager.getInstance().getVipTime())){
                viewBinding.tvUser.setText(UserManager.getInstance().getPhone() + "（未激活）");
            } else{
                viewBinding.tvUser.setText(UserManager.getInstance().getPhone() + "（到期时间：" + UserManager.getInstance().getVipTime() + "）");
            }
        } else {
            viewBinding.tvUser.setText("");
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Reads the login state from UserManager instead of the event, so the event only serves as
        // a trigger.
        updateLoginView(UserManager.getInstance().isLogin());
    }

    @Override
    public int getStatusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.baseColor;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write throw sneakyThrow(e). The cast
        // to T is unchecked and erased, so the original Throwable, checked or not, propagates as
        // is and the method never returns.
        throw (T) thrown;
    }
}
