/*
 * Shows one pull-to-refresh, scroll-to-load-more list of applications, filtered by the "state"
 * value the fragment receives as an argument. Requests go through TaskPresenter as request code
 * 114 with a form body of user id, token, state, page size 3 and page number, and results return
 * through showData. showData replaces the list when isInit is set (first show or refresh) and
 * appends otherwise (load-more). The scroll listener, showData and showErrorView coordinate
 * through page, isInit, isLoading, doFirst and the adapter's noMore flag, which together stop
 * duplicate or premature page requests.
 */
package com.obneria.talentapp.view.apply;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.ApplyBean;
import com.obneria.talentapp.view.task.TaskContract;
import com.obneria.talentapp.view.task.TaskPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.FormBody;

/**
 * ApplyFragment
 */

public class ApplyFragment extends MvpFragment<TaskContract.View, TaskPresenter> implements TaskContract.View<ApplyBean> {

    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.rcView)
    RecyclerView rcView;

    private LinearLayoutManager layoutManager;
    private ApplyAdapter applyAdapter;
    private List<ApplyBean.ParmaBean> beanList;

    /**
     * Filter value taken from the "state" argument; sent as a form field on every request and
     * passed to ApplyAdapter.
     */
    private int state;// 申请点状态
    /**
     * True from the moment a load-more is triggered until its request is issued, so repeated
     * scroll callbacks in between start only one.
     */
    private boolean isLoading;
    /**
     * True for a page-1 load, telling showData to replace the list instead of appending to it.
     */
    private boolean isInit;
    /**
     * Stays false until onFirstVisible has issued the first request, so scrolling before then
     * cannot trigger load-more.
     */
    private boolean doFirst = false;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and first show,
     * incremented before each load-more.
     */
    private int page = 1;
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Arguments are read only while the fragment is attached; otherwise state keeps its
        // default of 0.
        if (isAdded()) {
            state = getArguments().getInt("state");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (null != srLayout) {
            srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshView();
                }
            });
        }
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        // beanList can still be null here; the adapter gets the loaded list later through
        // setBeanList in showData.
        applyAdapter = new ApplyAdapter(state, beanList);
        rcView.setAdapter(applyAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Runs the checks below once the last item is visible: with 3 items and the last
                // at index 2, 2 + 1 == 3 passes.
                if (lastPosition + 1 == applyAdapter.getItemCount()) {
                    if (applyAdapter.noMore) {// 没有更多数据了
                        return;
                    }
                    // While a pull-to-refresh is running, load-more is skipped so the page-1
                    // reload and a next-page request don't overlap.
                    if (srLayout.isRefreshing()) {
                        applyAdapter.notifyItemRemoved(applyAdapter.getItemCount());
                        return;
                    }
                    if (!doFirst) {// 第一次运行不进行加载
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        isInit = false;
                        // The page advances before the request, so the first load-more after page
                        // 1 asks for page 2.
                        page++;
                        loadMoreView();
                    }

                }
            }
        });
    }

    //获取数据请求
    private void getData() {
        // Page size is fixed at 3, the same threshold showData uses to decide whether more pages
        // exist.
        mPresenter.getData(114, new FormBody.Builder()
                .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                .add("state", String.valueOf(state))
                .add("size", String.valueOf(3))
                .add("page", String.valueOf(page)).build());
    }

    @Override
    public void showLoadView() {
        if (null != srLayout) {
            srLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadView() {
        if (null != srLayout) {
            if (srLayout.isRefreshing()) {
                srLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showErrorView(final String err) {
        CommonUtils.showErrorDialog(getContext(), err, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the exact login-expired message closes the host activity; any other error
                // just dismisses the dialog.
                if (err.equals("登录状态已失效，请重新登录")) {
                    getActivity().finish();
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        // After an error, noMore blocks scroll-triggered loading until a later showData clears it.
        applyAdapter.noMore = true;
        applyAdapter.notifyDataSetChanged();
    }


    @Override
    public void showData(ApplyBean bean) {
        // A null response or null list ends paging and clears the spinner without touching the
        // current list.
        if (null == bean || null == bean.getParma()) {
            applyAdapter.noMore = true;
            applyAdapter.notifyDataSetChanged();
            dismissLoadView();
            return;
        }
        if (isInit) {// 下拉更新
            beanList = bean.getParma();
        } else {
            beanList.addAll(bean.getParma());
        }

        // A page shorter than the request size of 3 is treated as the last one: 2 items returned
        // sets noMore, 3 returned leaves paging open.
        if (bean.getParma().size() < 3) {
            applyAdapter.noMore = true;
        } else {
            applyAdapter.noMore = false;
        }

        applyAdapter.setBeanList(beanList);
        applyAdapter.notifyDataSetChanged();

        dismissLoadView();
    }

    @Override
    public void refreshView() {
        page = 1;
        isInit = true;
        getData();
    }

    @Override
    public void loadMoreView() {
        // The request is sent only when RxUtils.Timer(1) emits; isLoading is cleared right after
        // the request is issued, not when its response arrives.
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getData();
                isLoading = false;
            }
        }).subscribe();
    }

    @Override
    protected void onVisibleChange(boolean isVisibleToUser) {

    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }

    /**
     * Loads page 1 as a fresh list, then sets doFirst so scrolling can trigger load-more from now
     * on, and shows the spinner until dismissLoadView runs.
     */
    @Override
    protected void onFirstVisible() {
        page = 1;
        isInit = true;
        getData();
        doFirst = true;
        if (null != srLayout) {
            srLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

}
