/*
 * Shows a feedback form with a text field, a live character count out of 300, a contact field
 * prefilled with the stored phone, and a send button that posts both fields to the feedback API.
 * The back and send listeners do not act directly. Each builds an AspectJ join point from a static
 * part created once in the class initializer and passes it to an advice method. That advice drops
 * a repeat click on the same view within 650 ms before calling onBackClick or onSendClick. trySend
 * checks both fields and reports the server's answer in a toast.
 */
package com.norbenor.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.ExchangeBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.databinding.ActivityHelpBinding;

import java.lang.reflect.Method;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class HelpActivity extends AppBaseActivity<ActivityHelpBinding> {
    /**
     * Static descriptors of the two click lambdas, filled by initJoinPoints when the class loads,
     * so they exist before any click. Every click wraps one of them in a new join point.
     */
    private static JoinPoint.StaticPart sendClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each makeSJP describes a lambda by its name, its View parameter v and its void return,
        // so the advice can read that signature back as a reflected Method.
        Factory factory = new Factory("HelpActivity.java", HelpActivity.class);
        sendClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.norbenor.ui.HelpActivity", "android.view.View", "v",
                "", "void"), 46);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.norbenor.ui.HelpActivity", "android.view.View", "v",
                "", "void"), 27);
    }

    @Override
    protected void initView() {
        viewBinding.title.tvTitle.setText("在线反馈");

        viewBinding.title.ivStart.setOnClickListener(v -> {
            // A new join point is built per click, with this activity as both this and target and
            // v as its only argument, which the advice later searches for.
            JoinPoint joinPoint = Factory.makeJP(backClickPart, this, this, v);
            onBackClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });

        viewBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is read from the field after every edit, so 12 typed characters make
                // the label show 12/300.
                int length = viewBinding.etContent.length();
                viewBinding.tvCount.setText(length + "/300");
            }
        });
        viewBinding.tvOK.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(sendClickPart, this, this, v);
            onSendClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
    }

    /**
     * Target of onBackClickAdvice: closes the feedback page.
     */
    private static final void onBackClick(HelpActivity activity, View view, JoinPoint joinPoint) {
        activity.finish();
    }

    // Runs the click unless it repeats within 650 ms; methods marked @DoubleClick always run
    private static final void onBackClickAdvice(HelpActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        // The signature comes from the lambda descriptor, so this resolves the lambda method; a
        // @DoubleClick on it skips both the View search and the time check.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onBackClick(activity, view, proceedingJoinPoint);
            return;
        }
        // Takes the first View among the join point arguments, which is the clicked v; with no
        // View argument the click is dropped without calling onBackClick.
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
        // The check is made per view with the 650 ms window, and onBackClick runs only when it
        // returns false.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onBackClick(activity, view, proceedingJoinPoint);
        }
    }

    // Runs the click unless it repeats within 650 ms; methods marked @DoubleClick always run
    private static final void onSendClickAdvice(HelpActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onSendClick(activity, view, proceedingJoinPoint);
            return;
        }
        // Same View search as the back advice; without a View argument the send is skipped
        // entirely.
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
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onSendClick(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Bridges the static advice to the instance, so trySend runs on the activity captured when the
     * click happened.
     */
    private static final void onSendClick(HelpActivity activity, View view, JoinPoint joinPoint) {
        activity.trySend();
    }

    /**
     * Validation runs in order: empty feedback text stops first with its own toast, then an empty
     * contact field. Neither field is trimmed, so a single space passes.
     */
    private void trySend() {
        String content = viewBinding.etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            YToast.shortToast(getContext(), "请输入反馈内容");
            return;
        }

        String phone = viewBinding.etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            YToast.shortToast(getContext(), "请输入联系方式");
            return;
        }

        // Sends the current user id from UserManager together with both texts; success only shows
        // a toast, and the page stays open with its text.
        MusicApi.feedback(getContext(), UserManager.getInstance().getAppUserId(), content, phone, new IHttpCallBack<BaseBean<ExchangeBean>>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "发送失败");
            }

            @Override
            public void onSuccess(Call call, BaseBean<ExchangeBean> result) {
                // Success depends on the status flag inside the response data, so a completed call
                // with a false flag shows the same failure toast as onFail.
                if (result.getData().isStatus()) {
                    YToast.shortToast(getContext(), "发送成功");
                } else {
                    YToast.shortToast(getContext(), "发送失败");
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Prefills the contact field with the stored phone; if nothing was stored, trySend's empty
        // check still stops the send.
        viewBinding.etPhone.setText(UserManager.getInstance().getPhone());
    }

}
