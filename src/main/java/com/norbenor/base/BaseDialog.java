/*
 * Base for dialogs whose content comes from a ViewBinding type argument. The constructor inflates
 * the binding by reflection and sets it as content, or shows an error layout whose button cancels
 * the dialog through SingleClickAspect. Subclass setup runs later, in onInit from onCreate. The
 * showOn* helpers only adjust window gravity, size and animation, and show keeps the system bars
 * hidden while the dialog appears.
 */
package com.norbenor.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.norbenor.R;
import com.norbenor.annotation.SingleClickAspect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基本dialog类
 */
public abstract class BaseDialog<T extends ViewBinding> extends Dialog {
    //点击防抖切面织入的连接点
    private static JoinPoint.StaticPart initErrClickPoint = null;

    public T viewBinding;

    public Context context;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseDialog.java", BaseDialog.class);
        initErrClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onViewInitErr$0", "com.norbenor.base.BaseDialog", "android.view.View",
                "v", "", "void"), 53);
    }

    public BaseDialog(Context context) {
        this(context, R.style._custom_dialog);
        this.context = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Runs inside the superclass constructor, before subclass fields are initialized, so work
        // that needs subclass state belongs in onInit.
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);    //点击边距取消掉
        initViewBinding();
        if (viewBinding != null) {
            setContentView(viewBinding.getRoot());
        } else {
            onViewInitErr();
        }
    }


    //ViewBinding初始化有异常时 见 R.layout.activity_init_err
    private void onViewInitErr() {
        setContentView(R.layout.activity_init_err);
        // The error layout must contain a view with id button. Its click goes through
        // SingleClickAspect with the dialog, view and join point packed into DialogInitErrClosure,
        // and any Throwable is rethrown as is.
        findViewById(R.id.button).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(initErrClickPoint, this, this, v);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = {this, v, point};
                aspect.aroundJoinPoint(new DialogInitErrClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Cancels rather than dismisses, so a registered cancel listener also runs.
     */
    static final void initErrClickBody(BaseDialog dialog, View view, JoinPoint point) {
        dialog.cancel();
    }


    protected abstract void onInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInit runs after the binding is set as content, so subclasses can use viewBinding here
        // unless inflation failed and left it null.
        onInit();
    }

    @SuppressWarnings("unchecked")
    private void initViewBinding() {
        // The runtime class must extend BaseDialog directly with a concrete binding type, or a
        // cast throws. An inflate(LayoutInflater) that is missing or fails is printed and leaves
        // viewBinding null.
        Class<T> t = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Method method = null;
        try {
            method = t.getDeclaredMethod("inflate", LayoutInflater.class);
            this.viewBinding = (T) method.invoke(null, getLayoutInflater());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Full width at the bottom; the height keeps its current value. Every showOn* helper uses the
     * same animation style.
     */
    public void showOnBottom() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style._bottomDialogAnimation; // 添加动画
        layoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(layoutParams);
    }

    public void showOnCenter() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style._bottomDialogAnimation; // 添加动画
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Fills the window in both directions, whereas showOnCenter sets only the width.
     */
    public void showOnWindowCenter() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style._bottomDialogAnimation; // 添加动画
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }

    public void showOnWindowWarpCenter() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style._bottomDialogAnimation; // 添加动画
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }


    public void showOnTop() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style._bottomDialogAnimation; // 添加动画
        layoutParams.gravity = Gravity.TOP;
        this.getWindow().setAttributes(layoutParams);
    }

    //沉浸式显示隐藏导航
    @Override
    public void show() {
        // The window is made non-focusable before super.show so it appears without taking focus.
        // The immersive flags are then set on the decor view, and the focus flags are cleared so
        // the dialog and its input method can take input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    //沉浸式显示隐藏导航
    private void fullScreenImmersive(View view) {
        // KITKAT is API 19, where IMMERSIVE_STICKY first exists; below it no flags are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
