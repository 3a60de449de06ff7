/*
 * Shows article items of class "8" in a two-column grid and loads them page by page from
 * ServerApi.getArticleList, 20 items per page at offset page * 20. page counts the pages loaded so
 * far, and hasMore together with the adapter's noMore stops paging once a response comes back null
 * or empty. Pull-to-refresh resets page, hasMore and the adapter, then loads again. Scrolling near
 * the end loads the next page unless the refresh spinner shows that a request is running. The
 * latest subscription is kept in disposable and disposed with the view.
 */
package com.obneria.talentapp.view.policy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.source.bean.ArticleListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NewJdFragment extends BaseFragment {
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    private Unbinder unbinder;
    private GridLayoutManager layoutManager;
    private NewJdAdapter newJdAdapter;
    /**
     * Pages loaded so far; the request offset is page * 20, so page 2 asks for items 40 to 59.
     */
    private int page;
    /**
     * Turns false after a null or empty page and back to true on refresh; the scroll listener
     * loads only while it is true.
     */
    private boolean hasMore=true;
    /**
     * Holds only the subscription of the latest request, which is the one disposed in
     * onDestroyView.
     */
    private Disposable disposable;


    @Override
    protected void onVisibleChange(boolean isVisibleToUser) {

    }

    @Override
    protected void onFirstVisible() {
        getData();
    }

    private void getData() {
        // The spinner doubles as the busy flag: the scroll listener skips loading while
        // isRefreshing is true.
        srLayout.setRefreshing(true);
        ServerApi.NetClient().getArticleList(page * 20, 20, "8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ArticleListBean articleListBean) {
                        if (articleListBean.parma!=null&&articleListBean.parma.size()>0)
                        {
                            // On the first page the old data is cleared and a new adapter wrapping
                            // the response list is set on the grid.
                            if (page==0)
                            {
                                newJdAdapter.getData().clear();
                                newJdAdapter=new NewJdAdapter(articleListBean.parma);
                                rcView.setAdapter(newJdAdapter);
                                page++;

                            }else {
                                // Later pages are appended to the adapter's existing data, and
                                // page advances only after a non-empty response.
                                newJdAdapter.getData().addAll(articleListBean.parma);
                                newJdAdapter.notifyDataSetChanged();
                                page++;
                            }
                        }else {
                            // A null or empty page ends paging, and only the last position is
                            // rebound so the end of the list can show the noMore state.
                            hasMore=false;
                            newJdAdapter.noMore=true;
                            newJdAdapter.notifyItemChanged(newJdAdapter.getItemCount()-1);
                        }

                        // srLayout may already be cleared by unbind when the response arrives.
                        if (srLayout!=null)
                        srLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error only the spinner stops; page and hasMore stay as they were, so
                        // the next scroll near the end asks for the same page again.
                        if (srLayout!=null)
                        srLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs right after binding, so rcView and srLayout are set before the listeners and the
        // adapter are attached.
        initView();
        return view;
    }

    private void initView() {
        if (srLayout != null) {
            srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh starts again from page 0 with paging re-enabled and the grid emptied
                    // before the new request.
                    page=0;
                    newJdAdapter.noMore=false;
                    hasMore=true;
                    newJdAdapter.getData().clear();
                    newJdAdapter.notifyDataSetChanged();
                    getData();
                }
            });
        }
        // Two columns per row.
        layoutManager = new GridLayoutManager(getContext(),2);
        rcView.setLayoutManager(layoutManager);
        rcView.addItemDecoration(new Decoration());
        newJdAdapter=new NewJdAdapter(new ArrayList<ArticleListBean.ParmaBean>());
        rcView.setAdapter(newJdAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads when the last visible position is one of the last two: with 20 items,
                // position 18 gives 18 + 2 >= 20 and triggers a request.
                if (layoutManager.findLastVisibleItemPosition()+2>=newJdAdapter.getItemCount()){
                    if (srLayout.isRefreshing()){
                        return;
                    }

                    if (hasMore)
                        getData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       unbinder.unbind();
        // Stops a pending request so that its callbacks do not run after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
