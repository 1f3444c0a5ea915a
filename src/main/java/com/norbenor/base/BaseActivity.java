/*
 * Base for screens whose layout comes from a ViewBinding type argument. onCreate sets fullscreen,
 * secure and orientation flags, inflates the binding by reflection, then calls initView and
 * initData, or shows an error layout if inflation failed. Both setContentView overrides apply the
 * immersion bar. The activity is pushed to ActivityStackManager and, when annotated IEventBus,
 * registered with EventBus; onDestroy undoes both. Clicks on an optional ivFinish view and on the
 * error button go through SingleClickAspect with a prebuilt join point, so fast repeats are
 * ignored before the activity finishes.
 */
package com.norbenor.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.norbenor.R;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotations.IEventBus;
import com.norbenor.utils.ActivityStackManager;
import com.norbenor.utils.YLog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 基类完成了几设置
 * 1\可以设置屏幕保持横竖屏
 * 2\禁止安全截屏
 * 3\状态栏透明
 * 4\监听点击事件 eventbus
 * 5\finish(x)左上角
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    //点击防抖切面织入的连接点
    private static JoinPoint.StaticPart initErrClickPoint = null;
    /**
     * Static join-point descriptions, set once in the static block, from which each click builds
     * the JoinPoint it hands to SingleClickAspect.
     */
    private static JoinPoint.StaticPart finishClickPoint = null;

    public final String TAG = this.getClass().getSimpleName();
    public T viewBinding;
    public ImmersionBar immersionBar;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        initErrClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onViewInitErr$2", "com.norbenor.base.BaseActivity",
                "android.view.View", "v", "", "void"), 166);
        finishClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0", "com.norbenor.base.BaseActivity", "android.view.View",
                "v", "", "void"), 83);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

            //去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //看保持界面是否全屏，隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //去除底部导航键
        hideBottomUIMenu();


        super.onCreate(savedInstanceState);
        YLog.d("BaseActivity onCreate " + this.getClass().getSimpleName());

        //检查安全模式
        if (isSecure()) {
            //防止截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        ActivityStackManager.getInstance().pushActivity(this);

        //检测是否只需竖屏幕
        if (keepPortrait()) {
            // keepPortrait wins over keepScreenSensor; with both false the screen is forced to
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (keepScreenSensor()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            //保持横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        initViewBinding();

        // A null binding means reflective inflation failed. The error layout then replaces the
        // content and initView and initData are skipped, so subclasses must not assume they ran.
        if (viewBinding == null) {
            onViewInitErr();
        } else {
            setContentView(viewBinding.getRoot());
            initView();
            initData();
        }

        //注册eventbus
        if (getClass().isAnnotationPresent(IEventBus.class)) {
            // Registration depends only on the runtime class carrying IEventBus; onDestroy checks
            // the same annotation to unregister.
            EventBus.getDefault().register(this);
        }

        // Looked up after content is set, so a listener is added only if the current layout has an
        // ivFinish view.
        View ivFinish = findViewById(R.id.ivFinish);
        if (ivFinish != null) {
            ivFinish.setOnClickListener(v -> {
                try {
                    // Builds a join point for this click and hands it, linked to a closure holding
                    // the activity, view and join point, to the aspect, which decides whether the
                    // click proceeds. Any Throwable is rethrown as is.
                    JoinPoint point = Factory.makeJP(finishClickPoint, this, this, v);
                    SingleClickAspect aspect = SingleClickAspect.aspectOf();
                    Object[] state = {this, v, point};
                    aspect.aroundJoinPoint(new ActivityFinishClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }

    }

    /**
     * Static so a closure can call it with the activity as its first argument; it only finishes
     * that activity.
     */
    static final void finishClickBody(BaseActivity activity, View view, JoinPoint point) {
        activity.finish();
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hide only the navigation bar. API 19 and above add fullscreen and sticky
        // immersive mode, so swiped-in bars hide again. Below 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //初始化视图
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    //安全 true 禁止截屏
    public boolean isSecure() {
        return true;
    }

    //是否保持竖屏模式
    public boolean keepPortrait() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overloads apply the immersion bar once content is in place, which covers the
        // binding path and the error-layout path.
        super.setContentView(layoutResID);
        initBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initBar();
    }


    // 状态栏透明设置
    public boolean shouldTransParent() {
        return true;
    }

    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    //状态栏是否使用深色字体
    public boolean isDarkStatusBar() {
        return true;
    }

    public boolean keepScreenSensor() {
        return false;
    }

    public boolean isFitSystemWindows(){
        return false;
    }

    /**
     * Does nothing when shouldTransParent is false. Otherwise it hides the bars, makes them
     * transparent and sets the status bar color from getStatusBarColor before init applies the
     * settings.
     */
    private void initBar() {
        if (shouldTransParent()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar
                    .transparentStatusBar()
                    .statusBarDarkFont(isDarkStatusBar())
                    .fitsSystemWindows(isFitSystemWindows())
                    .hideBar(BarHide.FLAG_HIDE_BAR)        //隐藏ActionBar、状态栏或导航栏，全部隐藏
                    .transparentNavigationBar()
                    .fullScreen(true);          //有导航栏的情况下,activity全屏显示,也就是activity最下面被导航栏覆盖
            immersionBar.statusBarColor(getStatusBarColor());
            immersionBar.init();
        }
    }


    @Override
    public Resources getResources() {
        // Every call runs an AutoSize density conversion through runOnUiThread. On the UI thread
        // it runs at once; from other threads it is posted, so the returned Resources may not be
        // converted yet. Screens that are not CustomAdapt use a 375 dp width-based design.
        if (this instanceof CustomAdapt) {
            runOnUiThread(() -> AutoSizeCompat.autoConvertDensity(super.getResources(), ((CustomAdapt) this).getSizeInDp(), ((CustomAdapt) this).isBaseOnWidth()));
        } else {
            runOnUiThread(() -> AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true));
        }
        return super.getResources();
    }

    //ViewBinding初始化有异常时 见 R.layout.activity_init_err
    public void onViewInitErr() {
        setContentView(R.layout.activity_init_err);
        // The error layout must contain a view with id button. Its click is throttled through
        // ActivityInitErrClosure and, when it proceeds, finishes the activity.
        findViewById(R.id.button).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(initErrClickPoint, this, this, v);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = {this, v, point};
                aspect.aroundJoinPoint(new ActivityInitErrClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void initErrClickBody(BaseActivity activity, View view, JoinPoint point) {
        activity.finish();
    }

    public Context getContext() {
        return this;
    }

    public T getViewBinding() {
        return viewBinding;
    }

    public void setViewBinding(T vb) {
        this.viewBinding = vb;
    }

    @SuppressWarnings("unchecked")
    private void initViewBinding() {
        // Reads the first type argument of the direct generic superclass. The runtime class must
        // therefore extend BaseActivity directly with a concrete binding type; otherwise a cast
        // here throws an uncaught ClassCastException.
        Class<T> t = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Method method = null;
        try {
            // Calls the binding's static inflate(LayoutInflater). A missing method or a failed
            // call is printed and leaves viewBinding null, which onCreate treats as an init error.
            method = t.getDeclaredMethod("inflate", LayoutInflater.class);
            this.viewBinding = (T) method.invoke(null, getLayoutInflater());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定ViewModel
     */
    public <VM extends ViewModel> VM bindViewModel(Class<VM> vmClass) {
        // Creates a new instance on every call straight from the application-scoped factory, not
        // through this activity's ViewModelStore, so it is neither shared nor kept across
        // recreation.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(vmClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(IEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStackManager.getInstance().popSingleActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
