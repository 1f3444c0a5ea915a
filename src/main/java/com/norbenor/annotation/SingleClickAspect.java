/*
 * Throttles view clicks with AspectJ. aroundJoinPoint wraps every OnClickListener.onClick
 * execution and every void lambda that takes a View, and lets the body run only when its first
 * View argument was not clicked again within 650 ms. The aspect instance is built once in the
 * static initializer. Callers that route clicks by hand get it through aspectOf and pass a closure
 * whose proceed runs the click body.
 */
package com.norbenor.annotation;

import android.view.View;

import com.norbenor.utils.YLog;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 *
 * 防止重复点击事件  DoubleClick
 *
 */
@Aspect
public class SingleClickAspect {

    //设定每次点击必须间隔 单位毫秒
    private static final long DEFAULT_TIME_INTERVAL = 650L;

    public static SingleClickAspect ajc$perSingletonInstance = null;

    /**
     * Throws NoAspectBoundException, carrying the cause stored by the static initializer, when the
     * singleton was never created.
     */
    public static SingleClickAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.norbenor.annotation.SingleClickAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static Throwable ajc$initFailureCause;
    static {
        try {
            initSingleton();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }
    private static void initSingleton() {
        ajc$perSingletonInstance = new SingleClickAspect();
    }
    
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null ;
    }

    @Around("execution(void *.lambda$*$*(android.view.View))||methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        YLog.d("aroundJoinPoint");
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();

        // Methods marked DoubleClick skip the throttle and always run.
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            joinPoint.proceed();
            return;
        }

        //获取点击view
        View view = null;

        // Only the first View argument counts. With none, the method returns without proceeding,
        // so the click body is dropped.
        for (Object object : joinPoint.getArgs()) {
            if (object instanceof View) {
                view = (View) object;
                break;
            }
        }

        //判断不出找不到防抖的实例就不进行后续操作
        if (view == null)
            return;

        // Proceeds only when XClickUtil.isFastDoubleClick returns false for this view and the 650
        // ms interval.
        if (!XClickUtil.isFastDoubleClick(view, DEFAULT_TIME_INTERVAL)) {
            joinPoint.proceed();
        }
    }

    @Pointcut("execution(* android.view.View.OnClickListener.onClick(..))")
    public void methodAnnotated() {
    }


}
