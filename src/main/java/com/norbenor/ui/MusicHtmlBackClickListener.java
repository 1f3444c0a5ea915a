/*
 * Handles clicks on the title bar's back button by calling MusicHtmlActivity.backCall after a
 * debounce step. onClick wraps the clicked view in an AspectJ join point built from the static
 * part prepared when the class loads, then calls onClickAdvice. That method runs onClickBody
 * directly when onClick carries DoubleClick, and otherwise only when XClickUtil does not flag the
 * click as a fast repeat.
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

class MusicHtmlBackClickListener implements View.OnClickListener{

    /**
     * Activity whose backCall runs, set once by the constructor and shared by every click.
     */
    final MusicHtmlActivity activity;

    MusicHtmlBackClickListener(MusicHtmlActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        //文件名，类名，函数名，返回值，参数，函数切入点
        Factory factory = new Factory("MusicHtmlActivity.java", MusicHtmlBackClickListener.class);
        // Names this class's onClick(View v), so the DoubleClick lookup in onClickAdvice inspects
        // this listener's own method.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norbenor.ui.MusicHtmlBackClickListener", "android.view.View", "v", "", "void"), 65);
    }

    private static final void onClickBody(MusicHtmlBackClickListener listener, View view, JoinPoint joinPoint) {
                // Steps back in the page history, or finishes the activity once no history is
                // left.
                listener.activity.backCall();
    }

    @Override
    public void onClick(View v) {
        /** 获取 JoinPoint */
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        /** 获取 SingleClickAspect 单例 */
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        /** 调用环绕通知 */
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(MusicHtmlBackClickListener listener, View view, JoinPoint joinPoint,
                                            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View target;
        YLog.d("aroundJoinPoint");
        /** 获取方法签名 */
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        /** 获取方法 */
        Method method = signature.getMethod();
        /** 判断这个方法是否持有 DoubleClick 方法注解 */
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            /** 执行原来的方法 */
            onClickBody(listener, view,proceedingJoinPoint);
            // An annotated onClick skips the debounce entirely, so each click reaches backCall.
            return;
        }
        /** 如果这个方法没有持有 DoubleClick 方法注解,就遍历参数 */
        target = null;
        /** 获取方法参数数组 */
        Object[] args = proceedingJoinPoint.getArgs();
        /** 遍历参数数组,获取一个view类型的view */
        for (Object arg : args) {
            if (arg instanceof View) {
                target = (View) arg;
                break;
            }
        }

        /** 如果参数中没有一个view类型的参数直接返回 */
        if (target == null) {
            return;
        }

        /** 如果不是双击事件执行方法 */
        if (!XClickUtil.isFastDoubleClick(target, 650)) {
            /** 执行原来的方法 */
            onClickBody(listener, view,proceedingJoinPoint);
        }
    }

}
