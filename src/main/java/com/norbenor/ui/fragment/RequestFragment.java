/*
 * Shows a paged single-column list of score requests for one type, which is passed in through
 * create and read back in initData. Every onResume resets to page 1 and reloads, and the load-more
 * callback fetches further pages through the same loadPage. Tapping a row sends a like for that
 * request, and on success its shown count goes up.
 */
package com.norbenor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.AddQupraiseBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseListBean;
import com.norbenor.net.bean.RequestListBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.MyApplication;
import com.example.huoying.databinding.FragmentTrainingBinding;
import com.example.huoying.databinding.ItemRequestListBinding;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RequestFragment extends BaseFragment<FragmentTrainingBinding> {
    RAdapter adapter;
    /**
     * Rows read by the adapter. They are cleared only when a successful reply for page 1 arrives,
     * so old rows stay visible until then.
     */
    List<RequestListBean> datas = new ArrayList<>();
    /**
     * Next page to fetch. It advances only after a reply that carries rows, so an empty page is
     * asked for again on the next load-more.
     */
    private int pageNum = 1;
    /**
     * Request type sent with every list call, filled from the fragment arguments in initData.
     */
    String type = "";

    /**
     * Stores the type under the key "type" in the arguments, which is the key initData reads back.
     */
    public static RequestFragment create(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RequestFragment instance = new RequestFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initView() {
        // 与培训页共用布局：这里只显示求谱列表，搜索栏和第二个列表不显示
        viewBinding.ll.setVisibility(View.GONE);
        ((View) viewBinding.netRv.getParent()).setVisibility(View.GONE);
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());

        // Draws whatever datas already holds, since the list is a field of the fragment and
        // outlives this view setup.
        adapter.notifyDataSetChanged();

        viewBinding.rv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                loadPage();
            }
        });
    }

    /**
     * Requests pageNum for type. On a successful reply, page 1 first clears the list, and a
     * non-empty page is appended and advances pageNum. For example, after pages 1 and 2 both
     * return rows, pageNum is 3. An unsuccessful reply changes nothing, and a failed call only
     * shows a toast.
     */
    private void loadPage() {
        MusicApi.getRequestList(getContext(), pageNum, type, new IHttpCallBack<BaseListBean<RequestListBean>>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(MyApplication.getInstance(), "获取失败");
            }

            @Override
            public void onSuccess(Call call, BaseListBean<RequestListBean> result) {
                if (result.isSuccess()) {
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    if (result.getData().size() > 0) {
                        pageNum++;
                        datas.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }



    @Override
    protected void initData() {
        // Arguments are optional, and without them type keeps its empty default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over from page 1, so the list is rebuilt from the first page each
        // time the fragment comes back.
        pageNum = 1;
        loadPage();
    }

    class RAdapter extends RecyclerView.Adapter<RequestVH> {

        private RAdapter() {
        }

        @NonNull
        @Override
        public RequestVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RequestVH(ItemRequestListBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RequestVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
    class RequestVH extends BaseVH2<ItemRequestListBinding> {
        public RequestVH(ItemRequestListBinding v) {
            super(v);
        }

        @Override
        public void update(int position) {

            RequestListBean bean = datas.get(position);
            // Each field is joined with an empty string so setText always gets text whatever the
            // field's type; a null field shows as "null".
            viewBinding.tvName.setText(bean.name + "");
            viewBinding.tvNum.setText(bean.id + "");
            viewBinding.tvType.setText(bean.type + "");
            viewBinding.tvReward.setText(bean.integral + "");
            viewBinding.tvMode.setText(bean.transfer + "");
            viewBinding.tvAuthor.setText(bean.singer + "");
            viewBinding.tvHot.setText(bean.praiseCount + "");
                // Sends a like for the request's id. The server's message is shown on any
                // successful reply, but the local count rises only when the returned status is
                // true.
                viewBinding.getRoot().setOnClickListener(view -> {
                    MusicApi.addSeekQuPraise(view.getContext(), bean.id + "", new IHttpCallBack<BaseBean<AddQupraiseBean>>() {
                        @Override
                        public void onFail(Call call, Exception e) {
                            YToast.shortToast(MyApplication.getInstance(),"点赞失败");
                        }

                        @Override
                        public void onSuccess(Call call, BaseBean<AddQupraiseBean> result) {
                            if (result.isSuccess()){
                                if (result.getData().status) {
                                    // bean is the listed item itself, so the refresh shows its
                                    // new count in its own row, wherever the list now puts it.
                                    bean.praiseCount++;
                                    adapter.notifyDataSetChanged();
                                }
                                YToast.shortToast(MyApplication.getInstance(),result.getData().message);
                            }else {
                                YToast.shortToast(MyApplication.getInstance(),"点赞失败");
                            }
                        }
                    });
                });
            }
        }


}
