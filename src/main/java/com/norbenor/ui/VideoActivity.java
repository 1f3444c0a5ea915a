/*
 * Hosts three spectrum fragments (local, net and USB) behind a row of three tab views, and swaps
 * the visible fragment through FragmentTabAdapter. initView builds the fragment list and the
 * adapter, so it must run before any click or permission callback, because those read fragments
 * and tabAdapter. A tab click goes through aroundClick, which drops rapid repeats, and then to
 * handleClick, which sets the title and calls changeTabTxt. changeTabTxt restyles the tabs, and
 * switches fragments only when the index differs from selectTab.
 */
package com.norbenor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.ui.adapter.FragmentTabAdapter;
import com.norbenor.ui.fragment.VideoLocalFragment;
import com.norbenor.ui.fragment.VideoNetFragment;
import com.norbenor.ui.fragment.VideoUSBFragment;
import com.norbenor.utils.YLog;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityVideoBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class VideoActivity extends AppBaseActivity<ActivityVideoBinding> implements View.OnClickListener, CustomAdapt {
    /**
     * Static description of onClick's execution, built once in the static block and reused for
     * every click to create the join point handed to aroundClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Index of the fragment currently shown. It starts at 0, matching the first entry of
     * fragments, and changeTabTxt compares against it to skip redundant switches.
     */
    int selectTab = 0;

    private ArrayList<Fragment> fragments;
    private FragmentTabAdapter tabAdapter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoActivity.java", VideoActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norbenor.ui.VideoActivity", "android.view.View", "view", "",
                        "void"), 62);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "动态谱");
        // The order of this list fixes the tab indices used everywhere else: 0 local, 1 net, 2
        // USB. Reordering it breaks the cast in handleClick and the permission forwarding.
        fragments = new ArrayList<>();
        fragments.add(new VideoLocalFragment());
        fragments.add(new VideoNetFragment());
        fragments.add(new VideoUSBFragment());
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fl_dynamic_spectrum);

        viewBinding.llLocalDynamicSpectrum.setOnClickListener(this);
        viewBinding.llNetDynamicSpectrum.setOnClickListener(this);
        viewBinding.tvUSB.setOnClickListener(this);

        // Highlights the first tab. Because selectTab is already 0, changeTabTxt returns here
        // before it calls setCurrentFragment.
        changeTabTxt(0);
    }

    @Override
    protected void initData() {

    }

    public void setNewTitle(String title) {
        initTitle(viewBinding.title, title);
    }

    @Override
    public void onClick(View v) {
        // Wraps this click as a join point whose only argument is v, so the argument scan in
        // aroundClick finds the clicked view.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Ignores fast repeated clicks unless the handler is marked @DoubleClick.
    private static void aroundClick(VideoActivity activity, View v, SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint) {
        YLog.d("aroundJoinPoint");
        // The method resolved here is onClick itself, and a @DoubleClick annotation on it would
        // bypass the throttle.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            handleClick(activity, v);
            return;
        }
        View clicked = null;
        // Takes the first View among the join point arguments. If there is none, the click is
        // dropped rather than run unthrottled.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clicked = (View) arg;
                break;
            }
        }
        if (clicked == null) {
            return;
        }
        // Only a click that XClickUtil reports as outside the 650 window since the previous one
        // reaches handleClick.
        if (!XClickUtil.isFastDoubleClick(clicked, 650L)) {
            handleClick(activity, v);
        }
    }

    private static void handleClick(VideoActivity activity, View v) {
        int id = v.getId();
        if (id == R.id.ll_local_dynamic_spectrum) {
            // Local tab. The cast of fragments.get(0) relies on index 0 holding the
            // VideoLocalFragment added in initView.
            activity.initTitle(activity.viewBinding.title, "本地乐谱");
            activity.changeTabTxt(0);
            ((VideoLocalFragment) activity.fragments.get(0)).showLoc();
        } else if (id == R.id.ll_net_dynamic_spectrum) {
            activity.changeTabTxt(1);
            activity.initTitle(activity.viewBinding.title, "在线乐谱");
        } else if (id == R.id.tvUSB) {
            // The USB tab's title copies whatever text that tab view currently shows, rather than
            // a fixed string.
            activity.initTitle(activity.viewBinding.title, activity.viewBinding.tvUSB.getText().toString());
            activity.changeTabTxt(2);
        }
    }

    private void changeTabTxt(int selectTab) {
        // All three tabs are reset first, and then only the selected one is made white and bold,
        // so one tab is highlighted for indices 0 to 2. Any other index leaves no tab highlighted.
        viewBinding.llLocalDynamicSpectrum.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.llLocalDynamicSpectrum.getPaint().setFakeBoldText(false);
        viewBinding.llNetDynamicSpectrum.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.llNetDynamicSpectrum.getPaint().setFakeBoldText(false);
        viewBinding.tvUSB.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tvUSB.getPaint().setFakeBoldText(false);
        if (selectTab == 0) {
            viewBinding.llLocalDynamicSpectrum.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.llLocalDynamicSpectrum.getPaint().setFakeBoldText(true);
        } else if (1 == selectTab) {
            viewBinding.llNetDynamicSpectrum.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.llNetDynamicSpectrum.getPaint().setFakeBoldText(true);
        } else if (2 == selectTab) {
            viewBinding.tvUSB.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tvUSB.getPaint().setFakeBoldText(true);
        }

        // Styling runs on every call, but the fragment switch happens only on a change. For
        // example, tapping tab 1 while selectTab is 1 restyles the tabs without calling
        // setCurrentFragment.
        if (this.selectTab == selectTab) return;
        this.selectTab = selectTab;

        tabAdapter.setCurrentFragment(selectTab);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment at index 2 receives permission results. This needs initView to have
        // filled fragments already.
        fragments.get(2).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    @Override
    public float getSizeInDp() {
        // AutoSize design size: 375 dp measured along the screen height, because isBaseOnWidth
        // returns false.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
