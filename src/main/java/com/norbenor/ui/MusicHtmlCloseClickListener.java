/*
 * Handles clicks on the title bar's ivFinish button, following the same debounce path as the back
 * listener and ending in MusicHtmlActivity.backCall. onClick builds a join point around the
 * clicked view from the static part set when the class loads. onClickAdvice then calls onClickBody
 * directly when onClick has DoubleClick, and otherwise only when XClickUtil reports no fast repeat
 * for that view with 650.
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

class MusicHtmlCloseClickListener implements View.OnClickListener{

    /**
     * Activity whose backCall runs, set once in the constructor.
     */
    final MusicHtmlActivity activity;

    MusicHtmlCloseClickListener(MusicHtmlActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        //文件名，类名，函数名，返回值，参数，函数切入点
        Factory factory = new Factory("MusicHtmlActivity.java", MusicHtmlCloseClickListener.class);
        // Names this class's onClick(View v), so onClickAdvice reads the DoubleClick annotation
        // from this listener rather than from another class.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norbenor.ui.MusicHtmlCloseClickListener", "android.view.View", "v", "", "void"), 71);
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

    private static final void onClickAdvice(MusicHtmlCloseClickListener listener, View view, JoinPoint joinPoint,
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
            // A null clicked view leaves target null, so such a click does nothing.
            return;
        }

        /** 如果不是双击事件执行方法 */
        if (!XClickUtil.isFastDoubleClick(target, 650)) {
            /** 执行原来的方法 */
            onClickBody(listener, view,proceedingJoinPoint);
        }
    }

    private static final void onClickBody(MusicHtmlCloseClickListener listener, View view, JoinPoint joinPoint) {
                // Calls backCall just as the back listener does, so this button steps back through
                // web history while any remains and closes the activity only after that.
                listener.activity.backCall();
    }

}
