/*
 * Shows a pull-to-refresh list of HbBean.ParmaBean items, loaded through a PolicyPresenter that
 * answers with showData or showErrorView. The first request runs inside RxUtils.Timer(1) when the
 * fragment first becomes visible, and it sets doFirst so that scrolling to the end may then call
 * loadMore. isInit decides whether the next showData replaces beanList (first load, refresh) or
 * appends to it (load more). isLoading blocks a second load-more until a response arrives, and
 * hbAdapter.noMore, set from the size of each response, stops paging.
 */
package com.obneria.talentapp.view.policy;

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
import com.obneria.talentapp.source.bean.HbBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public class HbFragment extends MvpFragment<PolicyContract.View,PolicyPresenter> implements PolicyContract.View<HbBean> {

    Unbinder unbinder;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    private LinearLayoutManager layoutManager;
    private HbAdapter hbAdapter;
    /**
     * True before a first load or a refresh, so that showData replaces beanList; the scroll
     * listener clears it before a load-more, so that the next response is appended.
     */
    private boolean isInit;
    /**
     * Stays false until onFirstVisible has issued the first request; until then the scroll
     * listener never starts a load-more.
     */
    private boolean doFirst=false;
    /**
     * Set when a load-more starts and cleared by showData, so each further scroll event at the end
     * is ignored meanwhile.
     */
    private boolean isLoading;
    /**
     * Replaced on init loads and extended on later loads, then handed to the adapter through
     * setBeanList.
     */
    private List<HbBean.ParmaBean> beanList;

    public HbFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
       unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }


    private void initView() {
        if (srLayout != null) {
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
        // On first creation beanList has not been assigned yet; the adapter receives the real list
        // later from showData through setBeanList.
        hbAdapter = new HbAdapter(beanList);
        rcView.setAdapter(hbAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load-more is only considered when the last item is visible: with 12 items, a
                // last visible position of 11 gives 11 + 1 == 12 and passes, while 10 returns
                // here.
                int lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition+1!=hbAdapter.getItemCount()){
                    return;
                }
                if (hbAdapter.noMore)
                    return;
                // While a refresh is running no load-more starts, so the two responses cannot both
                // write beanList.
                if (srLayout.isRefreshing())
                {
                    hbAdapter.notifyItemRemoved(hbAdapter.getItemCount());
                    return;
                }
                if (!doFirst)
                    return;

                if (!isLoading)
                {
                    isLoading=true;
                    // Cleared so that showData appends this page instead of replacing the list.
                    isInit=false;
                    loadMoreView();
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
        if (srLayout != null&&srLayout.isRefreshing()){
            srLayout.setRefreshing(false);
        }
    }

    @Override
    public void showErrorView(String message) {
        CommonUtils.showErrorDialog(getContext(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        hbAdapter.noMore = true;
        hbAdapter.notifyDataSetChanged();

    }

    @Override
    public void showData(HbBean data) {
        // Cleared on every response, so a later scroll to the end can request again.
        isLoading=false;
        if (data!=null&&data.getParma()!=null){
            if (isInit){
                beanList=data.getParma();
            }else {
                beanList.addAll(data.getParma());
            }
            // A response with fewer than 11 items is taken as the last page: 8 items set noMore,
            // and 11 or more keep paging on.
            if (data.getParma().size()<11)
            {
                hbAdapter.noMore=true;
            }else {
                hbAdapter.noMore=false;
            }
            hbAdapter.setBeanList(beanList);
            hbAdapter.notifyDataSetChanged();

        }else {
            // A null response or a null item list also ends paging, and the adapter is redrawn
            // with noMore set.
            hbAdapter.noMore=true;
            hbAdapter.notifyDataSetChanged();
        }
        dismissLoadView();

    }

    @Override
    public void refreshView() {
        // Set before the request so that the response replaces the old list instead of being
        // appended to it.
        isInit=true;
        mPresenter.getData(1);
    }

    @Override
    public void loadMoreView() {
        mPresenter.loadMore(1);
    }

    @Override
    protected PolicyPresenter createPresenter() {
        return new PolicyPresenter(this);
    }

    @Override
    protected void onVisibleChange(boolean isVisibleToUser) {

    }

    @Override
    protected void onFirstVisible() {
        // Marks the coming response as an init load; doFirst is only set after the request has
        // been issued inside the timer callback.
        isInit=true;
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mPresenter.getData(1);
                doFirst=true;
            }
        }).subscribe();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound views; unbind may only run once per bind.
        unbinder.unbind();
    }
}
