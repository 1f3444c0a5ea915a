/*
 * Shows a centered dialog that lists the user's requests in a single column and loads more items
 * as the list asks for them. Each page is fetched by MusicApi.getMyRequestList with the current
 * pageNum. A successful, non-empty result is appended to datas and advances pageNum, so the next
 * load-more asks for the following page. The adapter and view holder read datas by position and
 * bind each field as text. The cancel button closes the dialog through the same click-throttling
 * advice used by the add dialog.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseDialog;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseListBean;
import com.norbenor.net.bean.RequestListBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.MyApplication;
import com.example.huoying.databinding.DialogMyrequestBinding;
import com.example.huoying.databinding.ItemMyrequestListBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MyRequestDialog extends BaseDialog<DialogMyrequestBinding> {
    /**
     * Static description of the cancel lambda's execution, combined with the tapped view on every
     * cancel tap.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * Created in onInit; the page callback notifies it after appending rows.
     */
    private RAdapter adapter;
    /**
     * Next page to request, starting at 1. Only a successful, non-empty page advances it, so after
     * a failed or empty page the next load-more asks for the same page again.
     */
    int pageNum=1;
    /**
     * Backing list for the adapter; the shown code only appends to it, so rows stay for the life
     * of the dialog.
     */
    private List<RequestListBean> datas = new ArrayList<>();

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        joinPoint = (factory = new Factory("MyRequestDialog.java", MyRequestDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onInit$0", "com.norbenor.ui.dialog.MyRequestDialog",
                "android.view.View", "v", "", "void"), 48);
    }

    // Runs the click unless it follows the previous one too quickly; @DoubleClick methods always run.
    private static final void onCancelClickAdvice(MyRequestDialog dialog, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        YLog.d("aroundJoinPoint");
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onCancelClickBody(dialog, view, proceedingPoint);
            return;
        }
        // The throttle works on the first View argument; a tap with no View among its arguments
        // never closes the dialog.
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
        // A tap counted as a fast repeat within 650L is dropped, so the dialog is cancelled at
        // most once per burst of taps.
        if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
            onCancelClickBody(dialog, view, proceedingPoint);
        }
    }

    public MyRequestDialog(Context context) {
        super(context);
    }

    private static final void onCancelClickBody(MyRequestDialog dialog, View view, JoinPoint point) {
        dialog.cancel();
    }

    @Override
    protected void onInit() {
        viewBinding.ivCancle.setOnClickListener((View v) -> {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            onCancelClickAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        });


        // Starts the first request; rows appear only when its callback appends them and notifies
        // the adapter.
        loadPage();
        // One span in a vertical staggered grid gives a plain single-column list.
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        // MyRecyclerView calls loadMore when it wants more rows; each call fetches whatever page
        // pageNum currently holds.
        viewBinding.rv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                loadPage();
            }
        });
        // Refreshes the list with the current contents of datas, which is empty unless a page has
        // already arrived.
        adapter.notifyDataSetChanged();

    }

    private void loadPage() {

        // On failure only a toast is shown and pageNum is left unchanged, so the next load-more
        // retries the same page.
        MusicApi.getMyRequestList(getContext(),pageNum, new IHttpCallBack<BaseListBean<RequestListBean>>(){

            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(MyApplication.getInstance(),"获取失败");
            }

            @Override
            public void onSuccess(Call call, BaseListBean<RequestListBean> bean) {
                // Example: with pageNum at 2, a success holding 10 rows appends them after the
                // first page's rows and sets pageNum to 3. A successful empty page leaves pageNum
                // at 2 and the list unchanged.
                if(bean.isSuccess()){
                    if(bean.getData().size()>0){
                        pageNum++;
                        datas.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }


    private class RAdapter extends RecyclerView.Adapter<RequestVH> {


        @Override
        public RequestVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without being attached to parent; the RecyclerView attaches it
            // itself.
            return new RequestVH(ItemMyrequestListBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RequestVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class RequestVH extends BaseVH2<ItemMyrequestListBinding> {

        public RequestVH(ItemMyrequestListBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            // Each value is concatenated onto an empty string, so numbers show as decimal text and
            // a null field shows as the text null.
            RequestListBean bean = datas.get(position);
            viewBinding.tvName.setText(""+bean.name);
            viewBinding.tvNum.setText(""+bean.id);
            viewBinding.tvType.setText(""+bean.type);
            viewBinding.tvReward.setText(""+bean.integral);
            viewBinding.tvMode.setText(""+bean.transfer);
            viewBinding.tvAuthor.setText(""+bean.singer);
            viewBinding.tvHot.setText(""+bean.praiseCount);

        }
    }
}
