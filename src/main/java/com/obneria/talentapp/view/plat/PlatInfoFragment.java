/*
 * Shows one platform's news list as a paged, pull-to-refresh list, using the presenter with type 1
 * and the classid that PlatActivity put in the fragment's arguments. onFirstVisible and
 * refreshView request the first page with isInit set, so showData replaces the list. Reaching the
 * bottom calls loadMore(1), and showData then appends. The isLoading and doFirst flags and the
 * adapter's noMore keep load-more to one request at a time, not before the first request, and not
 * after a short page or an error.
 */
package com.obneria.talentapp.view.plat;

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
import com.obneria.talentapp.source.bean.PlatInfoBean;

import io.reactivex.functions.Consumer;

import java.util.List;

//服务平台--最新资讯
public class PlatInfoFragment extends MvpFragment<PlatContract.View,
        PlatPresenter> implements PlatContract.View<PlatInfoBean> {

    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    Unbinder unbinder;
    private PlatInfoAdapter infoAdapter;
    private LinearLayoutManager layoutManager;
    private List<PlatInfoBean.ParmaBean> beanList;
    private boolean isInit;
    private boolean isLoading;
    private boolean doFirst = false;

    /**
     * Category id of the news list, read from the "classid" argument set by PlatActivity after its
     * category lookup.
     */
    private int classid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is read only while the fragment is attached.
        if (isAdded()) {
            classid = getArguments().getInt("classid");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (srLayout != null) {
            srLayout.setColorSchemeResources(R.color.blue,
                    R.color.red,
                    R.color.yellow,
                    R.color.green);
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshView();
                }
            });
        }
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        infoAdapter = new PlatInfoAdapter(beanList);
        rcView.setAdapter(infoAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // The bottom is reached when the last visible position is the final adapter
                // position, e.g. position 9 with 10 items.
                if (lastPosition + 1 == infoAdapter.getItemCount()) {
                    if (infoAdapter.noMore) {
                        return;
                    }
                    if (srLayout.isRefreshing()) {
                        infoAdapter.notifyItemRemoved(infoAdapter.getItemCount());
                        return;
                    }
                    // doFirst stays false until onFirstVisible has requested the first page.
                    if (!doFirst) {
                        return;
                    }
                    // isLoading keeps repeated scroll events from starting more than one loadMore
                    // until showData clears it.
                    if (!isLoading) {
                        isLoading = true;
                        isInit = false;
                        loadMoreView();
                    }
                }
            }
        });
    }

    @Override
    public void showLoadView() {
        if (srLayout != null) {
            srLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadView() {
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.setRefreshing(false);
        }
    }

    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // noMore set after an error keeps the scroll listener from retrying until refreshView
        // resets it.
        infoAdapter.noMore = true;
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(PlatInfoBean bean) {
        isLoading = false;
        if (bean == null || bean.getParma() == null) {
            infoAdapter.noMore = true;
            infoAdapter.notifyDataSetChanged();
            dismissLoadView();
            return;
        }

        // isInit true replaces beanList with the fresh page; false appends the next page to the
        // existing list.
        if (isInit) {
            beanList = bean.getParma();
        } else {
            beanList.addAll(bean.getParma());
        }
        // Fewer than 11 items marks the last page; 11 or more leaves more pages to fetch.
        if(bean.getParma().size() < 11){
            infoAdapter.noMore = true;
        }else {
            infoAdapter.noMore = false;
        }
        infoAdapter.setBeanList(beanList);
        infoAdapter.notifyDataSetChanged();
        dismissLoadView();
    }


    @Override
    public void refreshView() {
        // Refresh resets all paging state itself, so a pull after an error or after the last page
        // lets paging resume.
        isLoading = false;
        infoAdapter.noMore = false;
        isInit = true;
        mPresenter.getData(1, classid);
    }

    @Override
    public void loadMoreView() {
        mPresenter.loadMore(1);
    }


    @Override
    protected PlatPresenter createPresenter() {
        return new PlatPresenter(this);
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    protected void onFirstVisible() {
        isInit = true;
        // The first request waits for the RxUtils.Timer(1) emission, and only then does doFirst
        // allow load-more.
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mPresenter.getData(1, classid);
                doFirst = true;
            }
        }).subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
