/*
 * Closes the user center when its icon is clicked, using the same single-click advice as the
 * version-check listener. The static block fills ON_CLICK_JP on class load, and onClick builds a
 * join point whose only argument is v. onClickAdvice then decides whether onClickBody finishes the
 * activity.
 */
package com.norbenor.ui;

import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.utils.YLog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UserCenterCloseClickListener implements View.OnClickListener {
    /**
     * Set by the static block at the end, which runs after this null initializer; the two must
     * stay in that order.
     */
    private static JoinPoint.StaticPart ON_CLICK_JP = null;
    final UserCenterActivity activity;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JP, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(UserCenterCloseClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    /**
     * A DoubleClick annotation on the resolved onClick skips filtering, but onClick here carries
     * none, so the first View argument, v, becomes the throttle key. A null v leaves view null and
     * the click is dropped. A click that XClickUtil flags as a fast repeat, with 650 as its
     * threshold argument, does nothing.
     */
    private static final void onClickAdvice(UserCenterCloseClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        View view = null;
        if (method == null || !method.isAnnotationPresent(DoubleClick.class)) {
            Object[] args = proceedingJoinPoint.getArgs();
            int argCount = args.length;
            for (int i = 0; i < argCount; ++i) {
                Object arg = args[i];
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }

            if (view == null) {
                return;
            }

            if (!XClickUtil.isFastDoubleClick(view, 650L)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        } else {
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserCenterActivity.java", UserCenterCloseClickListener.class);
        ON_CLICK_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.UserCenterCloseClickListener", "android.view.View", "v", "", "void"), 69);
    }

    UserCenterCloseClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }
}
