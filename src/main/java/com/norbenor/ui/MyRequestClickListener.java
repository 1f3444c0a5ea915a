/*
 * Shows a MyRequestDialog when the bound view is tapped, but only after a login check; without a
 * login it shows a toast and opens the login screen instead. onClick builds a join point from the
 * static part prepared once at class load. It passes that join point to onClickAdvice, which drops
 * fast repeated taps and otherwise calls onClickBody. Every step uses the hosting RequestAty as
 * its context.
 */
package com.norbenor.ui;

import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.ui.dialog.MyRequestDialog;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class MyRequestClickListener implements View.OnClickListener {
    /**
     * Set once by prepareJoinPoint in the static initializer and shared by all instances; onClick
     * reads it on every tap, so it must exist before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The hosting activity, used for the login check, the dialog, the toast and the login jump.
     */
    final RequestAty outer;

    static {
        prepareJoinPoint();
    }

    private static void prepareJoinPoint() {
        Factory factory = new Factory("RequestAty.java", MyRequestClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norbenor.ui.MyRequestClickListener", "android.view.View", "v", "", "void"),
                81);
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both this and target, and the tapped view is the only
        // argument, so getArgs in the advice yields exactly that view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Single-click guard: runs the body unless the click comes too soon after the previous one,
    // or always when the method is marked @DoubleClick.
    private static final void onClickAdvice(MyRequestClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        View clickedView = null;
        // Takes the first View among the arguments; a null tapped view fails the instanceof test,
        // leaves clickedView null and the tap is ignored.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // The view and 650L go to XClickUtil; when it reports a fast repeat the body is skipped,
        // so a quick second tap opens no second dialog.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onClickBody(listener, view, proceedingPoint);
        }
    }

    MyRequestClickListener(RequestAty activity) {
        outer = activity;
    }

    private static final void onClickBody(MyRequestClickListener listener, View view, JoinPoint point) {
        // The dialog is gated on the login check; otherwise the toast "请先登录" (please log in first)
        // is shown and the user is sent to login.
        if (JumpUtils.checkLogin(listener.outer)) {
            new MyRequestDialog(listener.outer).show();
        } else {
            YToast.shortToast(listener.outer, "请先登录");
            JumpUtils.jumpLogin(listener.outer);
        }
    }
}
