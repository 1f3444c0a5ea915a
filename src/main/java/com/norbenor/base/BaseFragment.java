/*
 * Gives each fragment a view binding built by reflection from its type argument, runs initView and
 * initData once the view exists, and ties EventBus registration to the view's lifetime for classes
 * marked IEventBus. If the binding cannot be built, an error layout is shown and the two init
 * hooks are skipped.
 */
package com.norbenor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.norbenor.R;
import com.norbenor.annotations.IEventBus;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * Fragment 基类，同 BaseActivity：反射 ViewBinding，initView/initData，按 IEventBus 注册 eventbus
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    /**
     * Simple name of the concrete subclass, not of this base class.
     */
    public final String TAG = this.getClass().getSimpleName();
    public T viewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initViewBinding(inflater, container);
        if (viewBinding == null) {
            //ViewBinding初始化有异常时 见 R.layout.activity_init_err
            return inflater.inflate(R.layout.activity_init_err, container, false);
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init hooks need a binding; the registration below runs either way.
        if (viewBinding != null) {
            initView();
            initData();
        }
        //注册eventbus
        if (getClass().isAnnotationPresent(IEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so a fragment whose view is recreated
        // registers again without being registered twice.
        if (getClass().isAnnotationPresent(IEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //初始化视图
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    @SuppressWarnings("unchecked")
    private void initViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Reads T from the direct superclass, so the concrete fragment must extend BaseFragment
        // with a concrete binding class, e.g. BaseFragment<FragmentHomeBinding>.
        Class<T> t = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            Method method = t.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Calls the binding's static inflate with attach false, since the fragment returns the
            // root and the framework attaches it.
            this.viewBinding = (T) method.invoke(null, inflater, container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // A failure only prints a stack trace and leaves viewBinding null.
            e.printStackTrace();
        }
    }
}
