/*
 * Handles clicks on the version-check row by running the single-click advice inline before asking
 * UserCenterActivity to look for an upgrade. The static initializer builds ON_CLICK_JP once when
 * the class loads. Each onClick wraps that static part and the clicked view into a join point, and
 * onClickAdvice filters the click. Only a click that passes reaches onClickBody and
 * checkAppUpgrade.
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

class CheckVersionClickListener implements View.OnClickListener {
    /**
     * Filled by the static block at the bottom, which runs after this null initializer because
     * static initializers run in textual order. Moving the block above this field would reset it
     * to null before any click.
     */
    private static JoinPoint.StaticPart ON_CLICK_JP = null;
    final UserCenterActivity activity;

    @Override
    public void onClick(View v) {
        // The join point's argument list is just v, which is where onClickAdvice later looks for
        // the view to throttle.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JP, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(CheckVersionClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.checkAppUpgrade();
    }

    /**
     * Same rule as UserCenterCloseClickListener: a DoubleClick annotation bypasses the check, a
     * missing View argument drops the click, and a fast repeat is ignored.
     */
    private static final void onClickAdvice(CheckVersionClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        // A null result and onClick(View) both lead into the throttled branch, because onClick
        // here carries no DoubleClick annotation.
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
        Factory factory = new Factory("UserCenterActivity.java", CheckVersionClickListener.class);
        ON_CLICK_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.CheckVersionClickListener", "android.view.View", "v", "", "void"), 80);
    }

    CheckVersionClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }
}
