/*
 * Lets the user pick an hour and a minute on two wheels and reports them to an OnItemClick
 * callback. onInit fills the hour list with "00" to "23" and the minute list with "01" to "59". It
 * also wires each wheel's select listener to hourIndex or minuteIndex and hooks the cancel and go
 * buttons. Both buttons pass through the same throttle advice; the go body parses the strings at
 * the stored indexes and hands the numbers to the listener before closing. show centers the window
 * after showing it.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseDialog;
import com.norbenor.utils.YLog;
import com.norbenor.widget.wheel.WheelView;
import com.example.huoying.databinding.DialogPlayerclockBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PlayerClockDialog extends BaseDialog<DialogPlayerclockBinding> {

    /**
     * May be null; the confirm body checks it before calling.
     */
    OnItemClick listener;

    public PlayerClockDialog(Context context, OnItemClick listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Receives values parsed from the wheel strings, so hour is 0 to 23 and min is 1 to 59.
     */
    public interface OnItemClick {
        void onItemClick(int hour, int min);
    }

    // Join points describing the click handlers, consumed by SingleClickAspect's throttling advice
    private static JoinPoint.StaticPart cancelClickJoinPoint = null;
    private static JoinPoint.StaticPart confirmClickJoinPoint = null;

    /**
     * The cancel signature names the onInit lambda, while the confirm signature names onClick of
     * an anonymous listener class. This matches the two listener styles used in onInit.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PlayerClockDialog.java", PlayerClockDialog.class);
        cancelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onInit$0", "com.norbenor.ui.dialog.PlayerClockDialog", "android.view.View", "v", "", "void"), 42);
        confirmClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.dialog.PlayerClockDialog$3", "android.view.View", "v", "", "void"), 75);
    }

    static {
        // Runs at class load, so both static parts exist before any click.
        initJoinPoints();
    }

    /**
     * Filled in onInit; the wheels and the confirm body index into these lists.
     */
    List<String> hourList = new ArrayList<>();
    List<String> minuteList = new ArrayList<>();

    private void onCancelClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(cancelClickJoinPoint, this, this, v);
        onCancelClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With DoubleClick on the signature's method the body always runs. Otherwise it runs only if
     * XClickUtil.isFastDoubleClick returns false for the first View argument with 650, and not at
     * all when no View is passed.
     */
    private static final void onCancelClickAdvice(PlayerClockDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(DoubleClick.class)) {
            onCancelClickBody(dialog, v, proceedingJoinPoint);
        } else {
            View viewAspect = null;
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object o : args) {
                if (o instanceof View) {
                    viewAspect = (View) o;
                    break;
                }
            }
            // 如果view为null，直接什么都不做
            if (viewAspect == null) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(viewAspect, 650)) {
                onCancelClickBody(dialog, v, proceedingJoinPoint);
            }
        }
    }

    private static final void onCancelClickBody(PlayerClockDialog dialog, View v, JoinPoint joinPoint) {
        dialog.cancel();
    }

    @Override
    protected void onInit() {
        viewBinding.ivCancle.setOnClickListener(v -> {
            onCancelClick(v);
        });
        // Pads single digits to two characters: 7 becomes "07", while 15 stays "15".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        // select(0) matches hourIndex's starting value, so confirming without scrolling yields
        // hour 0.
        viewBinding.wlHour.lists(hourList).fontSize(35).showCount(1)
                .selectTip("")
                .select(0)
                .listener(new WheelView.OnWheelViewItemSelectListener() {
                    @Override
                    public void onItemSelect(int index) {
                        // The stored index is what the confirm body reads; the list itself is not
                        // changed.
                        hourIndex = index;
                        Log.d("cc", "current select:" + viewBinding.wlHour.getSelectItem() + " index :" + index + ",result=" + hourList.get(index));
                    }
                }).build();
        // Starts at 1, so index 0 is "01" and index 58 is "59"; the minute list has no "00" entry.
        for (int i = 1; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        // With select(0) and minuteIndex at 0, confirming without scrolling yields minute 1.
        viewBinding.wlSec.lists(minuteList).fontSize(35).showCount(1)
                .selectTip("")
                .select(0)
                .listener(new WheelView.OnWheelViewItemSelectListener() {
                    @Override
                    public void onItemSelect(int index) {
                        minuteIndex = index;
                        Log.d("cc", "current select:" + viewBinding.wlSec.getSelectItem() + " index :" + index + ",result=" + minuteList.get(index));
                    }
                }).build();
        viewBinding.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous class, this is the listener, which becomes the join point's
                // this and target. The dialog reaches the advice through PlayerClockDialog.this.
                JoinPoint joinPoint = Factory.makeJP(confirmClickJoinPoint, this, this, v);
                onConfirmClickAdvice(PlayerClockDialog.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }
        });
    }

    /**
     * Both start at 0 to line up with the wheels' select(0).
     */
    int hourIndex = 0;
    int minuteIndex = 0;

    /**
     * Same check as onCancelClickAdvice, ending in onConfirmClickBody.
     */
    private static final void onConfirmClickAdvice(PlayerClockDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(DoubleClick.class)) {
            onConfirmClickBody(dialog, v, proceedingJoinPoint);
        } else {
            View viewAspect = null;
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object o : args) {
                if (o instanceof View) {
                    viewAspect = (View) o;
                    break;
                }
            }
            // 如果view为null，直接什么都不做
            if (viewAspect == null) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(viewAspect, 650)) {
                onConfirmClickBody(dialog, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Parsing the stored strings drops the padding: hourIndex 7 and minuteIndex 29 give "07" and
     * "30", so the listener gets 7 and 30. The dialog closes whether or not a listener is set.
     */
    private static final void onConfirmClickBody(PlayerClockDialog dialog, View v, JoinPoint joinPoint) {
        if (dialog.listener != null) {
            dialog.listener.onItemClick(Integer.parseInt(dialog.hourList.get(dialog.hourIndex)), Integer.parseInt(dialog.minuteList.get(dialog.minuteIndex)));
        }
        dialog.cancel();
    }

    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }
}
