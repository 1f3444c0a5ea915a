/*
 * Shows a centered dialog for entering a new request and raises the soft keyboard on the type
 * field. Its cancel button closes the dialog, but only through a click-throttling advice that
 * drops taps arriving too soon after the previous one. Reset and confirm taps go to
 * RequestResetClickListener and RequestConfirmClickListener, which read and clear this dialog's
 * binding fields directly. show() changes window focus flags only after the base class has shown
 * the window.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseDialog;
import com.norbenor.utils.InputMethodUtils;
import com.norbenor.utils.YLog;
import com.example.huoying.databinding.DialogMyrequestaddBinding;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MyRequestAddDialog extends BaseDialog<DialogMyrequestaddBinding> {
    /**
     * Static description of the cancel lambda's execution, built once in the static block; each
     * cancel tap pairs it with the tapped view to form a join point for the advice.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        joinPoint = (factory = new Factory("MyRequestAddDialog.java", MyRequestAddDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onInit$0", "com.norbenor.ui.dialog.MyRequestAddDialog",
                "android.view.View", "v", "", "void"), 37);
    }

    public MyRequestAddDialog(Context context) {
        super(context);
    }

    // Runs the click unless it follows the previous one too quickly; @DoubleClick methods always run.
    private static final void onCancelClickAdvice(MyRequestAddDialog dialog, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onCancelClickBody(dialog, view, proceedingPoint);
            return;
        }
        // The throttle works on the first View argument; if no View is among the arguments, the
        // tap is dropped rather than run without throttling.
        View clickedView = null;
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // Only a tap that XClickUtil does not count as a fast repeat within 650L closes the
        // dialog, so a second tap right behind the first is ignored.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onCancelClickBody(dialog, view, proceedingPoint);
        }
    }

    private static final void onCancelClickBody(MyRequestAddDialog dialog, View view, JoinPoint point) {
        dialog.cancel();
    }

    @Override
    protected void onInit() {
        viewBinding.ivCancle.setOnClickListener((View v) -> {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            onCancelClickAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        });
        viewBinding.tvReset.setOnClickListener(new RequestResetClickListener(this));
        viewBinding.tvConfirm.setOnClickListener(new RequestConfirmClickListener(this));

        // Posting runs the keyboard request on a later pass of the field's message queue, after
        // onInit has returned.
        viewBinding.etType.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.show(viewBinding.etType.getContext(), viewBinding.etType);
            }
        });

    }


    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
        // Runs after super.show() and centering; clearing FLAG_NOT_FOCUSABLE and
        // FLAG_ALT_FOCUSABLE_IM lets the edit fields take focus and the soft keyboard, and the
        // always-visible mode then asks for the keyboard to stay open.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


}
