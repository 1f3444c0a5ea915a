/*
 * Hosts a two-page ViewPager of RequestFragment lists, "heat" and "new", switched by two tab
 * views. changeTabTxt keeps the tab highlight, the title and the current page in step. initView
 * sets up the back button, fragments, titles and adapter; initData attaches the four listeners
 * defined in sibling classes. The back button uses the same join point and single-click guard as
 * those listeners and ends in finish(). fragments and titles share index order, so index i in
 * changeTabTxt picks fragment i and title i.
 */
package com.norbenor.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.ui.fragment.RequestFragment;
import com.norbenor.utils.YLog;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityRequestBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class RequestAty extends AppBaseActivity<ActivityRequestBinding> {
    /**
     * Built once at class load for the back-button lambda, which reads it on every tap.
     */
    private static JoinPoint.StaticPart backClickJoinPoint = null;
    /**
     * Page order is the tab index order: 0 is "heat", 1 is "new"; the adapter reads this list
     * directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FramentAdp viewPageAdapter;

    static {
        prepareJoinPoint();
    }

    private static void prepareJoinPoint() {
        Factory factory = new Factory("RequestAty.java", RequestAty.class);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.norbenor.ui.RequestAty", "android.view.View", "v",
                        "", "void"), 39);
    }

    // Single-click guard: runs the body unless the click comes too soon after the previous one,
    // or always when the method is marked @DoubleClick.
    private static final void backClickAdvice(RequestAty activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            backClickBody(activity, view, proceedingPoint);
            return;
        }
        View clickedView = null;
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        // A null tapped view leaves clickedView null, so the back tap is ignored.
        if (clickedView == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            backClickBody(activity, view, proceedingPoint);
        }
    }

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "求谱排行榜");
        // The lambda passes the tapped view as the join point's only argument and runs it through
        // backClickAdvice, so rapid back taps are filtered like the other listeners' taps.
        viewBinding.ivBack.setOnClickListener(view -> {
            JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, view);
            backClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        });
        fragments.add(RequestFragment.create("heat"));
        fragments.add(RequestFragment.create("new"));

        // Added in the same order as fragments, so titles.get(i) names page i.
        titles.add("求谱热度榜");
        titles.add("最新求谱榜");

        viewPageAdapter = new FramentAdp(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewBinding.viewPager.setAdapter(viewPageAdapter);
        // With the limit equal to the page count (2), both fragments stay attached while the other
        // one is shown.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
        // When selectTab is 0, as it starts, this only highlights tv1 and returns early, leaving
        // the title from initTitle and the pager on page 0.
        changeTabTxt(selectTab);
    }

    private static final void backClickBody(RequestAty activity, View view, JoinPoint point) {
        activity.finish();
    }

    @Override
    protected void initData() {
        // ll1 and ll2 switch to tabs 0 and 1; ll3 and ll4 open dialogs behind a login check.
        viewBinding.ll1.setOnClickListener(new RequestHeatTabClickListener(this));
        viewBinding.ll2.setOnClickListener(new RequestNewTabClickListener(this));
        viewBinding.ll3.setOnClickListener(new RequestAddClickListener(this));
        viewBinding.ll4.setOnClickListener(new MyRequestClickListener(this));
    }

    /**
     * Index of the tab currently shown; it starts at 0 to match the pager's default first page.
     */
    int selectTab = 0;
    List<String> titles = new ArrayList<>();

    final void changeTabTxt(int index) {
        // Both labels are reset first and then only the chosen one is painted white and bold, so
        // exactly one label stands out for index 0 or 1 and none for any other index.
        viewBinding.tv1.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv1.getPaint().setFakeBoldText(false);
        viewBinding.tv2.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv2.getPaint().setFakeBoldText(false);
        if (index == 0) {
            viewBinding.tv1.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv1.getPaint().setFakeBoldText(true);
        } else if (1 == index) {
            viewBinding.tv2.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv2.getPaint().setFakeBoldText(true);
        }
        // Re-tapping the current tab stops here after repainting, so the title and page are left
        // unchanged.
        if (selectTab == index) {
            return;
        }
        selectTab = index;
        // Example: from tab 0, changeTabTxt(1) sets selectTab to 1, the title to "最新求谱榜" and the
        // pager to page 1 without animation; an index outside 0..1 makes titles.get throw.
        initTitle(viewBinding.title, titles.get(selectTab));
        viewBinding.viewPager.setCurrentItem(selectTab, false);
    }

    public class FramentAdp extends FragmentPagerAdapter {
        public FramentAdp(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // getItem and getCount read the enclosing activity's fragments field, so the pages
            // follow that list.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
