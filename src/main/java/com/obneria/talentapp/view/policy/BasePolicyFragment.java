/*
 * Shows one class of policy articles, 20 a page, by calling the server API directly rather than
 * through a presenter. getData sends the offset page * 20 with the class id, and on the main
 * thread appends the rows and counts the page only when rows came back. page, hasMore and the
 * spinner state gate each further request: a pull to refresh resets them and clears the list,
 * while the scroll listener asks again only after a first page arrived. The first load runs from
 * onFirstVisible, and classid comes from the arguments that getInstance sets.
 */
package com.obneria.talentapp.view.policy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.view.index.NewsIndexTabAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * One policy tab: the articles of one class, 20 at a time, loaded when the tab is first shown and
 * again near the end of the list.
 */
public class BasePolicyFragment extends BaseFragment {
    private RecyclerView rcView;
    private SwipeRefreshLayout srLayout;
    private LinearLayoutManager layoutManager;
    private NewsIndexTabAdapter adapter;
    /**
     * Stays null when there are no arguments, and is sent to the server as it is.
     */
    private String classid;
    /**
     * Pages already received; the next request starts at page * 20.
     */
    private int page;
    /**
     * Turns false after a short page or an error, which stops the scroll listener until a pull to
     * refresh sets it back.
     */
    private boolean hasMore = true;

    /**
     * classname is stored as well, but only classid is read back in this class.
     */
    public static BasePolicyFragment getInstance(String classid, String classname) {
        BasePolicyFragment fragment = new BasePolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        bundle.putString("classname", classname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        rcView = view.findViewById(R.id.rcView);
        srLayout = view.findViewById(R.id.srLayout);
        if (getArguments() != null) {
            classid = getArguments().getString("classid");
        }
        initView();
        return view;
    }

    private void initView() {
        srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Everything is reset before the request, so the first page is asked for at offset
                // 0 and fills an empty list; after three pages the next call asks from 0 again
                // rather than 60.
                page = 0;
                hasMore = true;
                adapter.noMore = false;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        // A view made again after onDestroyView keeps the articles already loaded.
        if (adapter == null)
            adapter = new NewsIndexTabAdapter(new ArrayList<ArticleListBean.ParmaBean>());
        rcView.setAdapter(adapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A request in flight shows the spinner, so none is sent twice.
                if (page > 0 && hasMore && !srLayout.isRefreshing()
                        && layoutManager.findLastVisibleItemPosition() + 2 >= adapter.getItemCount()) {
                    getData();
                }
            }
        });
    }

    private void getData() {
        srLayout.setRefreshing(true);
        // The call runs on the io scheduler and the result is handled on the main thread, where
        // the adapter and the spinner may be touched.
        ServerApi.NetClient().getArticleList(page * 20, 20, classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArticleListBean bean) {
                        // page counts only answers that brought rows, so after two full pages the
                        // next offset is 40.
                        if (bean.parma != null && bean.parma.size() > 0) {
                            adapter.getData().addAll(bean.parma);
                            page++;
                        }
                        // A short page is the last one.
                        if (bean.parma == null || bean.parma.size() < 20) {
                            hasMore = false;
                            adapter.noMore = true;
                        }
                        adapter.notifyDataSetChanged();
                        // srLayout is null when the view was destroyed while the request was out.
                        if (srLayout != null)
                            srLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The footer stops at no more; a pull to refresh tries again.
                        hasMore = false;
                        adapter.noMore = true;
                        adapter.notifyDataSetChanged();
                        if (srLayout != null)
                            srLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onFirstVisible() {
        getData();
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        srLayout = null;
    }
}
