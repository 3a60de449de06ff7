/*
 * Shows the 政策咨询 list through PolicyPresenter, copying each FwBean row into an HbBean row that
 * HbAdapter can show. refreshView flags the coming answer as a fresh first page and asks for type
 * 3. Reaching the last row with noMore, isLoading and the spinner all clear asks for the next
 * page. showData and showErrorView both clear isLoading; showData fills beanList and sets noMore
 * from the page size.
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

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.source.bean.FwBean;
import com.obneria.talentapp.source.bean.HbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The last policy tab, "政策咨询": the type 3 list through PolicyPresenter, 11 a page. Its rows have
 * the policy rows' fields, so they are shown through HbAdapter.
 */
public class FwFragment extends MvpFragment<PolicyContract.View, PolicyPresenter> implements PolicyContract.View<FwBean> {
    private static final int TYPE = 3;
    private RecyclerView rcView;
    private SwipeRefreshLayout srLayout;
    private LinearLayoutManager layoutManager;
    private HbAdapter adapter;
    /**
     * The list HbAdapter is built with; showData fills it and the scroll check reads it, so no
     * next page is asked for while it is empty.
     */
    private List<HbBean.ParmaBean> beanList = new ArrayList<>();
    /**
     * True while the coming showData replaces the list rather than appending to it.
     */
    private boolean isInit;
    /**
     * Set when a next page is requested and cleared by showData or showErrorView, so only one
     * request is out at a time.
     */
    private boolean isLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        rcView = view.findViewById(R.id.rcView);
        srLayout = view.findViewById(R.id.srLayout);
        initView();
        return view;
    }

    private void initView() {
        srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        // The adapter is kept across views, so a view made again shows the rows already loaded.
        if (adapter == null)
            adapter = new HbAdapter(beanList);
        rcView.setAdapter(adapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the footer shows, one request at a time.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && !adapter.noMore && !isLoading && !srLayout.isRefreshing() && !beanList.isEmpty()) {
                    // isLoading is set before the call so further scroll events skip this branch,
                    // and isInit is cleared so the answer is appended.
                    isLoading = true;
                    isInit = false;
                    loadMoreView();
                }
            }
        });
    }

    @Override
    public void showLoadView() {
        if (srLayout != null)
            srLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoadView() {
        if (srLayout != null && srLayout.isRefreshing())
            srLayout.setRefreshing(false);
    }

    @Override
    public void showErrorView(String msg) {
        isLoading = false;
        dismissLoadView();
        CommonUtils.showErrorDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Paging stops until a pull to refresh.
        adapter.noMore = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showData(FwBean data) {
        isLoading = false;
        if (isInit)
            beanList.clear();
        // A null answer counts as an empty page: nothing is added and noMore turns true.
        List<FwBean.ParmaBean> parma = data == null ? null : data.getParma();
        if (parma != null) {
            for (FwBean.ParmaBean item : parma) {
                // Only id, title, time and url are copied; no other HbBean field is set here.
                HbBean.ParmaBean row = new HbBean.ParmaBean();
                row.setId(item.getId());
                row.setTitle(item.getTitle());
                row.setTime(item.getTime());
                row.setUrl(item.getUrl());
                beanList.add(row);
            }
        }
        // A page of fewer than 11 is the last one.
        adapter.noMore = parma == null || parma.size() < 11;
        adapter.notifyDataSetChanged();
        dismissLoadView();
    }

    @Override
    public void refreshView() {
        isInit = true;
        isLoading = false;
        // Resetting noMore lets paging start again after a short page or an error.
        adapter.noMore = false;
        showLoadView();
        mPresenter.getData(TYPE);
    }

    @Override
    public void loadMoreView() {
        mPresenter.loadMore(TYPE);
    }

    @Override
    protected PolicyPresenter createPresenter() {
        return new PolicyPresenter(this);
    }

    @Override
    protected void onFirstVisible() {
        refreshView();
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because srLayout is nulled with the view, showLoadView and dismissLoadView check it
        // before use.
        srLayout = null;
    }
}
