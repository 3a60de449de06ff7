/*
 * Shows the platform policy articles of one class in a pull-to-refresh list and pages through them
 * with PlatPresenter. refreshView marks the coming answer as a fresh first page and asks for type
 * 3 with classid. Scrolling to the last row marks a request in flight and asks for the next page.
 * The presenter answers through showData or showErrorView, which both clear isLoading, while the
 * adapter's noMore flag decides whether another page may be asked for. The first refresh runs from
 * onFirstVisible.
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

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.view.index.NewsIndexTabAdapter;

import java.util.ArrayList;

//服务平台--平台政策
public class PlatPolicyFragment extends MvpFragment<PlatContract.View, PlatPresenter> implements PlatContract.View<ArticleListBean> {
    /**
     * PlatModel's type for the articles of a class, 20 a page.
     */
    private static final int TYPE = 3;
    private RecyclerView rcView;
    private SwipeRefreshLayout srLayout;
    private LinearLayoutManager layoutManager;
    private NewsIndexTabAdapter adapter;
    /**
     * The "平台政策" class id that PlatActivity puts into the arguments; 0 when it has none.
     */
    private int classid;
    /**
     * True from refreshView until a next page is asked for, so showData clears the old rows before
     * adding; the scroll listener sets it false so later pages append.
     */
    private boolean isInit;
    /**
     * Set when a next page is requested and cleared by showData or showErrorView, so the scroll
     * listener sends no second request while one is out.
     */
    private boolean isLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.part_rc_view, container, false);
        rcView = view.findViewById(R.id.rcView);
        srLayout = view.findViewById(R.id.srLayout);
        // Without arguments classid keeps its default of 0, and that 0 is what refreshView sends.
        if (getArguments() != null) {
            classid = getArguments().getInt("classid");
        }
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
        // The adapter outlives the view, so a view made again after onDestroyView shows the rows
        // already loaded.
        if (adapter == null)
            adapter = new NewsIndexTabAdapter(new ArrayList<ArticleListBean.ParmaBean>());
        rcView.setAdapter(adapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the footer shows, one request at a time.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && !adapter.noMore && !isLoading && !srLayout.isRefreshing() && !adapter.getData().isEmpty()) {
                    // isLoading is set before the call so scroll events during the request skip
                    // this branch, and isInit is cleared so the answer is appended.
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
    public void showData(ArticleListBean bean) {
        isLoading = false;
        // Only the first answer after a refresh clears the list; every later page is added after
        // it.
        if (isInit)
            adapter.getData().clear();
        // State 10044 arrives here too, possibly with no list: that is the end.
        if (bean != null && bean.parma != null)
            adapter.getData().addAll(bean.parma);
        // With 20 rows noMore stays false and another page may be asked for; with 19 rows, or a
        // null bean or list, it becomes true.
        adapter.noMore = bean == null || bean.parma == null || bean.parma.size() < 20;
        adapter.notifyDataSetChanged();
        // dismissLoadView acts only while the spinner is on, so after a load more, which never
        // turns it on, this does nothing.
        dismissLoadView();
    }

    @Override
    public void refreshView() {
        isInit = true;
        isLoading = false;
        // Resetting noMore lets paging start again after a short page or an error.
        adapter.noMore = false;
        showLoadView();
        // Only the fresh load sends classid; loadMoreView passes the type alone.
        mPresenter.getData(TYPE, classid);
    }

    @Override
    public void loadMoreView() {
        mPresenter.loadMore(TYPE);
    }

    @Override
    protected PlatPresenter createPresenter() {
        return new PlatPresenter(this);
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
