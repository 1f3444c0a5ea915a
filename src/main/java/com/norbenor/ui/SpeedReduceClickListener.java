/*
 * Lowers the drum speed bar by one step when its button is clicked, filtered like the other drum
 * buttons so a repeat within 650 ms is ignored. onClick builds a join point from the static
 * description and the view, onClickAdvice applies the filter, and onSpeedReduceClick passes the
 * current step minus one to setProgressBar, which applies the new rate to every live stream, e.g.
 * step 5 at 1.0x becomes step 4 at 0.9x.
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

class SpeedReduceClickListener implements View.OnClickListener {
    final GuSoundActivity activity;
    /**
     * Built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("GuSoundActivity.java", SpeedReduceClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.SpeedReduceClickListener",
                "android.view.View", "v", "", "void"), 272);
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
        SpeedReduceClickListener.onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    private static final void onClickAdvice(SpeedReduceClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        // DoubleClick-marked methods bypass the filter; a click without a View argument is
        // dropped.
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onSpeedReduceClick(listener, v, proceedingJoinPoint);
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
        if (!XClickUtil.isFastDoubleClick(view, 650)) {
            onSpeedReduceClick(listener, v, proceedingJoinPoint);
        }
    }

    SpeedReduceClickListener(GuSoundActivity activity) {
        this.activity = activity;
    }

    private static final void onSpeedReduceClick(SpeedReduceClickListener listener, View v, JoinPoint joinPoint) {
        // At step 0 the request is -1, which the bar clamps back to 0, so the rate stays at 0.5x.
        listener.activity.setProgressBar(listener.activity.viewBinding.progressBarSpeed.getProgress() - 1);
    }
}
