/*
 * Shows the platform index as a paged list under a fixed title bar whose title opens search. The
 * first request fires from onFirstVisible through the presenter with type 0 and classid -1.
 * Swipe-to-refresh repeats it with isInit set, so showData replaces the list, while reaching the
 * last item calls loadMore and showData appends. The isLoading, isInit and doFirst flags, together
 * with the adapter's noMore, gate the scroll listener: one load-more at a time, none before the
 * first request, none after a short page or an error.
 */
package com.obneria.talentapp.view.plat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxUtils;
import com.obneria.talentapp.source.bean.PlatIndexBean;
import com.obneria.talentapp.view.search.SearchContentActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

//服务平台主页
public class PlatFragment extends MvpFragment<PlatContract.View, PlatPresenter>
        implements PlatContract.View<PlatIndexBean> {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    Unbinder unbinder;
    private List<PlatIndexBean.ParmaBean> beanList;
    private PlatIndexAdapter indexAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * isLoading is set when a load-more starts and cleared in showData; isInit chooses replace
     * (true) or append (false) in showData; doFirst turns true once the first request has been
     * issued.
     */
    private boolean isLoading;
    private boolean isInit;
    private boolean doFirst = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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
                    // Marks the next showData as a replacement before requesting the first page
                    // again.
                    isInit = true;
                    refreshView();
                }
            });
        }


        titleTv.setText("温州市人才重点创新创业平台");


        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        indexAdapter = new PlatIndexAdapter(beanList);
        rcView.setAdapter(indexAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is the adapter's final position, e.g.
                // position 11 with 12 items.
                if (lastPosition + 1 == indexAdapter.getItemCount()) {
                    if (indexAdapter.noMore) {
                        return;
                    }
                    // While a pull-to-refresh runs, no load-more starts, so a refreshed first page
                    // and an appended page do not mix.
                    if (srLayout.isRefreshing()) {
                        indexAdapter.notifyItemRemoved(indexAdapter.getItemCount());
                        return;
                    }
                    if (!doFirst) {
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // Clearing isInit makes the coming showData append to beanList instead of
                        // replacing it.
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
        // Setting noMore stops the scroll listener from retrying load-more after a failure until a
        // later showData recomputes it.
        indexAdapter.noMore = true;
        indexAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(PlatIndexBean bean) {
        isLoading = false;
        // A missing body or list ends paging and hides the spinner, leaving the items already
        // shown in place.
        if (bean == null || bean.getParma() == null) {
            indexAdapter.noMore = true;
            indexAdapter.notifyDataSetChanged();
            dismissLoadView();
            return;
        }

        if (isInit) {
            beanList = bean.getParma();
        } else {
            beanList.addAll(bean.getParma());
        }
        // A page with fewer than 11 items is taken as the last one: 10 items sets noMore, 11
        // leaves paging open.
        if(bean.getParma().size() < 11){
            indexAdapter.noMore = true;
        }else {
            indexAdapter.noMore = false;
        }
        indexAdapter.setBeanList(beanList);
        indexAdapter.notifyDataSetChanged();
        dismissLoadView();
    }

    @Override
    public void refreshView() {
        mPresenter.getData(0, -1);
    }

    @Override
    public void loadMoreView() {
        mPresenter.loadMore(0);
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
        // The request runs inside the RxUtils.Timer(1) emission and doFirst is set only there, so
        // bottom-of-list scrolls before then do nothing.
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mPresenter.getData(0, -1);
                doFirst = true;
            }
        }).subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Tapping the title text opens the search screen.
     */
    @OnClick(R.id.titleTv)
    public void onViewClicked() {
        SearchContentActivity.launch(getContext());
    }
}
