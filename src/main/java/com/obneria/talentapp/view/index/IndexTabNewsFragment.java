/*
 * Shows one news category as a paged, pull-to-refresh article list. getInstance stores the
 * category id and name as arguments, onCreateView reads them and builds the list, and
 * onFirstVisible starts loading. getData asks for 20 articles per page; on the first page it moves
 * up to four entries that have an image and type 1 into the adapter's head and adds the rest as
 * rows. Scrolling near the end loads the next page until an empty reply clears hasMore. The "头条"
 * tab also caches its first page as JSON and shows that cache before the fresh reply arrives.
 */
package com.obneria.talentapp.view.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.ArticleListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//首页新闻标签实现类
public class IndexTabNewsFragment extends BaseFragment {
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    private Unbinder bind;
    private String classesId;
    private String classname;
    /**
     * Next page to request; while it is 0 a reply replaces the rows instead of appending to them.
     */
    private int page = 0;
    private LinearLayoutManager layoutManager;
    private NewsIndexTabAdapter indexAdapter;
    /**
     * Cleared by an empty reply and reset by a pull refresh; scroll-triggered loads run only while
     * it is true.
     */
    private boolean hasMore = true;

    /**
     * classId is stored as a String, which is the form getArticleList later receives as classesId.
     */
    public static IndexTabNewsFragment getInstance(int classId, String name) {
        IndexTabNewsFragment fragment = new IndexTabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classesId", classId + "");
        bundle.putString("classname", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {
        // The cached page is used only for the "头条" tab, and its head is built the same way
        // getData builds it; getData still runs, and because page is 0 its reply replaces the
        // cached rows.
        if (classname.equals("头条") && !TextUtils.isEmpty(SharedPreferenceUtils.getInstance().getIndexNewsData())) {
            ArticleListBean bean = new Gson().fromJson(SharedPreferenceUtils.getInstance().getIndexNewsData(), ArticleListBean.class);
            if (bean != null && bean.parma != null && bean.parma.size() > 0) {
                List<ArticleListBean.ParmaBean> list = new ArrayList<>();
                CopyOnWriteArrayList<ArticleListBean.ParmaBean> parma = bean.parma;
                // Removing during the loop works because a CopyOnWriteArrayList iterator walks a
                // snapshot; the moved entries leave parma, so they do not appear twice. Example:
                // with 10 entries of which 3 qualify, the head holds 3 and the list holds 7.
                for (ArticleListBean.ParmaBean item : parma) {
                    if (!TextUtils.isEmpty(item.img) && item.type == 1) {
                        parma.remove(item);
                        list.add(item);
                        if (list.size() == 4) {
                            indexAdapter.setHead(list);
                            break;
                        }
                    }
                }
                indexAdapter.setHead(list);
                indexAdapter.getData().addAll(parma);
                indexAdapter.notifyDataSetChanged();
            }
            getData();
        } else
            getData();

    }

    private void getData() {
        // The refresh flag also marks a request in flight, which the scroll listener checks before
        // loading more.
        srLayout.setRefreshing(true);
        // The first argument grows by 20 per page, so page 2 sends 40 and 20.
        ServerApi.NetClient().getArticleList(page * 20, 20, classesId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArticleListBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ArticleListBean bean) {
                if (bean.parma != null && bean.parma.size() > 0) {
                    if (page == 0) {
                        if (classname.equals("头条"))
                            SharedPreferenceUtils.getInstance().setIndexNewsData(new Gson().toJson(bean));
                        List<ArticleListBean.ParmaBean> list = new ArrayList<>();
                        CopyOnWriteArrayList<ArticleListBean.ParmaBean> parma = bean.parma;
                        for (ArticleListBean.ParmaBean item : parma) {
                            if (!TextUtils.isEmpty(item.img) && item.type == 1) {
                                parma.remove(item);
                                list.add(item);
                                if (list.size() == 4) {
                                    indexAdapter.setHead(list);
                                    break;
                                }
                            }
                        }
                        indexAdapter.setHead(list);
                        // Clearing here drops rows shown from the cache in onFirstVisible or left
                        // over from an earlier load.
                        indexAdapter.getData().clear();
                        indexAdapter.getData().addAll(parma);
                        indexAdapter.notifyDataSetChanged();
                        // page advances only after a non-empty reply, so an error leaves it
                        // unchanged.
                        page++;
                    } else {
                        indexAdapter.getData().addAll(bean.parma);
                        indexAdapter.notifyDataSetChanged();
                        page++;
                    }
                } else {
                    // An empty reply ends paging: noMore is set on the adapter, an empty first
                    // page also clears the head and the rows, and the last row is rebound after
                    // the flag changes.
                    hasMore = false;
                    indexAdapter.noMore = true;
                    if (page == 0) {
                        indexAdapter.setHead(new ArrayList<ArticleListBean.ParmaBean>());
                        indexAdapter.getData().clear();
                        indexAdapter.notifyDataSetChanged();
                    }
                    indexAdapter.notifyItemChanged(indexAdapter.getItemCount() - 1);
                }
                if (srLayout != null)
                    srLayout.setRefreshing(false);
            }


            @Override
            public void onError(@NonNull Throwable e) {
                if (srLayout != null)
                    srLayout.setRefreshing(false);
                ToastUtils.showShort("服务器错误，请联系管理员");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.index_news_tab_view, null, false);
        bind = ButterKnife.bind(this, view);
        // The arguments are read before initView, so classesId and classname are set before any
        // load starts.
        if (getArguments() != null) {
            classesId = getArguments().getString("classesId");
            classname = getArguments().getString("classname");
        }
        initView();
        return view;
    }

    private void initView() {
        if (srLayout != null) {
            srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull refresh resets the paging state and empties the rows before asking
                    // for page 0 again.
                    page = 0;
                    indexAdapter.noMore = false;
                    hasMore = true;
                    indexAdapter.getData().clear();
                    indexAdapter.notifyDataSetChanged();
                    getData();
                }
            });
        }
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        indexAdapter = new NewsIndexTabAdapter(new ArrayList<ArticleListBean.ParmaBean>());
        rcView.setAdapter(indexAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last visible position is within two of the end; for
                // example, with 22 items, position 20 triggers it. Nothing loads while a request
                // is running or after hasMore is false.
                if (layoutManager.findLastVisibleItemPosition() + 2 >= (indexAdapter.getItemCount())) {
                    if (srLayout.isRefreshing()) {
                        return;
                    } else {
                        if (hasMore)
                            getData();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }
}
