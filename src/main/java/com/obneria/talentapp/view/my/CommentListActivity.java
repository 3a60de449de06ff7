/*
 * Lists the user's own comments in an EasyRecyclerView with pull-to-refresh, and opens the
 * commented article in WebViewActivity when a row is tapped. onCreate sets up the adapter and
 * listeners in initView, then getData requests the comments with the stored token and user id.
 * onRefresh resets page to 0 and requests again. page tells onNext whether to clear the adapter
 * before adding rows, and each subscription is kept in disposables so onDestroy can drop it.
 */
package com.obneria.talentapp.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.CommentListBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommentListActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_main)
    EasyRecyclerView rvMain;

    private MyCommentAdapter adapter;
    /**
     * 0 means the next response replaces the adapter contents; it is incremented after each
     * non-empty response.
     */
    private int page;
    /**
     * Holds the request subscriptions; clearing it in onDestroy disposes them so a late response
     * is not delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void getData() {
        ServerApi
                .NetClient()
                .getComment(SharedPreferenceUtils.getInstance().getUserToken(),SharedPreferenceUtils.getInstance().getUserId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListBean bean) {
                        // On the first load and after a refresh page is 0, so the old rows are
                        // dropped before the new ones are added.
                        if (page == 0) {
                            adapter.clear();
                        }
                        // A null or empty list adds nothing, though addAll is still called, and
                        // page is not advanced.
                        if (bean.parma!=null&&bean.parma.size()>0) {
                            adapter.addAll(bean.parma);
                            page++;
                        } else {
                            adapter.addAll(new ArrayList<CommentListBean.ParmaBean>());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // pauseMore hands the failure to the adapter; the error listener set in
                        // initView calls resumeMore when its error view is shown.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.my_comment_layout;
    }

    private void initView() {
        setTitle("我的评论");
        rvMain.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMain.setRefreshingColorResources(R.color.colorDefault);
        adapter = new MyCommentAdapter(this);
        rvMain.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        // When the view_error layout appears, resumeMore re-enables loading; a click on it does
        // nothing.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }
            @Override
            public void onErrorClick() {
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's article_id is appended to the article detail address, and the page
                // opens with a fixed title and sharing enabled.
                final CommentListBean.ParmaBean item = adapter.getItem(position);
                Intent intent = new Intent(CommentListActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://news.example/manage/Article/News_Detail.aspx?id=" + item.article_id);
                intent.putExtra("title", "文章详情");
                intent.putExtra("share", true);
                startActivity(intent);
            }
        });
        rvMain.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes onNext clear the list before adding the refreshed comments.
        page=0;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the request subscriptions so responses arriving after destruction no longer
        // reach the adapter.
        disposables.clear();
    }
}
