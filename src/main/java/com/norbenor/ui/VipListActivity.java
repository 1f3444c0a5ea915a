/*
 * Lists the membership plans fetched through ApiVM, lets the user pick one, and hands the picked
 * plan to the payment order screen. selectIndex is the single selection state: rows draw their
 * check icon from it, the bottom price shows the picked plan, and the confirm button reads it. A
 * confirm click passes through aroundOkClick, which drops rapid repeats, before handleOkClick
 * opens the order screen and closes this one. A failed fetch also closes the screen.
 */
package com.norbenor.ui;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.VipListBean;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityVipListBinding;
import com.example.huoying.databinding.ItemVipBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class VipListActivity extends AppBaseActivity<ActivityVipListBinding> {
    /**
     * Describes the execution of the confirm lambda. It is built once in the static block and used
     * for each confirm click.
     */
    private static JoinPoint.StaticPart okClickJoinPoint = null;

    private List<VipListBean> datas = new ArrayList<>();
    private RAdapter adapter;
    /**
     * Index into datas of the chosen plan. It starts at the first plan and changes only through
     * onSelected.
     */
    private int selectIndex = 0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VipListActivity.java", VipListActivity.class);
        okClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.norbenor.ui.VipListActivity", "android.view.View",
                        "v", "", "void"), 52);
    }

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "会员中心");
        adapter = new RAdapter();
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1 dp gap below every row.
                outRect.bottom = DensityUtil.dp2px(getContext(), 1);
            }
        });
        viewBinding.rv.setAdapter(adapter);
        viewBinding.tvOK.setOnClickListener(v -> {
            // The clicked view is the join point's only argument, so aroundOkClick finds it in its
            // argument scan.
            JoinPoint point = Factory.makeJP(okClickJoinPoint, this, this, v);
            aroundOkClick(this, v, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        });
    }

    // Ignores fast repeated clicks unless the handler is marked @DoubleClick.
    private static void aroundOkClick(VipListActivity activity, View v, SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint) {
        YLog.d("aroundJoinPoint");
        // The method resolved here is the confirm lambda, and a @DoubleClick annotation on it
        // would skip the throttle.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            handleOkClick(activity, v);
            return;
        }
        View clicked = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clicked = (View) arg;
                break;
            }
        }
        if (clicked == null) {
            return;
        }
        // Confirms only when XClickUtil reports that this click is outside the 650 window since
        // the previous one, so a quick double tap does not open two order screens.
        if (!XClickUtil.isFastDoubleClick(clicked, 650L)) {
            handleOkClick(activity, v);
        }
    }

    private static void handleOkClick(VipListActivity activity, View v) {
        // The index check means a tap before the list has loaded does nothing.
        if (ListUtils.isValidIndex(activity.datas, activity.selectIndex)) {
            JumpUtils.jumpPayOrderActivity(v.getContext(), activity.datas.get(activity.selectIndex));
            activity.finish();
        }
    }

    @Override
    protected void initData() {
        getVipList();
    }

    private void getVipList() {
        ApiVM vm = bindViewModel(ApiVM.class);
        vm.getAndroidlist().observe(this, new HttpCallBack<BaseBean<List<VipListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<VipListBean>> result) {
                initList(result.getData());
            }

            @Override
            public void onError(BaseBean<List<VipListBean>> result) {
                super.onError(result);
                YToast.shortToast(getContext(), "未获取到数据");
                // Without plans there is nothing to choose, so the screen closes.
                finish();
            }
        });
    }

    private void initList(List<VipListBean> data) {
        // When ListUtils.isValid rejects the result, the current list and the price stay as they
        // are.
        if (!ListUtils.isValid(data)) return;
        this.datas = data;
        adapter.notifyDataSetChanged();
        // updatePrice indexes datas with selectIndex directly, so it relies on the list accepted
        // above containing that index.
        updatePrice();
    }

    private void updatePrice() {
        // Shows the raw price string, while each row appends a currency unit to it.
        viewBinding.tvPrice.setText(datas.get(selectIndex).getPrice());
    }

    private class RAdapter extends RecyclerView.Adapter<VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(ItemVipBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class VH extends BaseVH2<ItemVipBinding> {
        public VH(ItemVipBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            VipListBean data = datas.get(position);
            viewBinding.tvName.setText(data.getName());
            viewBinding.tvPrice.setText(data.getPrice() + "元");
            // Only the row at selectIndex gets the checked icon.
            viewBinding.ivSel.setImageResource(position == selectIndex ? R.drawable.ic_cb_red : R.drawable.ic_cb0);
            viewBinding.getRoot().setOnClickListener(v -> {
                // Tapping the already selected row does nothing. The captured position stays
                // current because every selection rebinds all rows.
                if (position != selectIndex) {
                    onSelected(position);
                }
            });
        }
    }

    private void onSelected(int position) {
        this.selectIndex = position;
        // A full refresh redraws both the old and the new checked rows, and then the bottom price
        // follows the new plan.
        adapter.notifyDataSetChanged();
        updatePrice();
    }
}
