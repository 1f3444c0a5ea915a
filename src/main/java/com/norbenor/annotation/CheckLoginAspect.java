/*
 * Wraps every method annotated with CheckLogin: when the user manager reports a login the method
 * runs, otherwise its body is skipped and, if a Context can be found, a toast is shown and the
 * login screen opened.
 */
package com.norbenor.annotation;

import android.content.Context;

import com.norbenor.manager.UserManager;
import com.norbenor.ui.JumpUtils;
import com.norbenor.utils.YToast;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 登录检查：已登录才执行，未登录提示并打开登录页
 */
@Aspect
public class CheckLoginAspect {

    private static final CheckLoginAspect ajc$perSingletonInstance = new CheckLoginAspect();

    /**
     * Woven code reaches the advice through this one shared instance.
     */
    public static CheckLoginAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    @Around("execution(@com.norbenor.annotation.CheckLogin * *(..))")
    public void checkLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        if (UserManager.getInstance().isLogin()) {
            joinPoint.proceed();
            return;
        }
        //静态方法取参数里的 Context，实例方法取 this
        Context context = joinPoint.getThis() instanceof Context ? (Context) joinPoint.getThis() : null;
        // The this-object wins; otherwise the first Context argument is taken.
        for (Object arg : joinPoint.getArgs()) {
            if (context == null && arg instanceof Context) {
                context = (Context) arg;
            }
        }
        // With no Context at all the call is skipped silently.
        if (context != null) {
            YToast.shortToast(context, "请先登录");
            JumpUtils.jumpLogin(context);
        }
    }
}
