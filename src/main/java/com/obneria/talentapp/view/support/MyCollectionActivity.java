/*
 * Shows the user's saved articles in a paged list, loading 20 at a time from the server. getData
 * builds a form with the stored token and user id, posts it on a plain background thread, and
 * applies the reply on the UI thread. The page counter, the hasMore flag and the adapter are
 * shared by getData, the pull-to-refresh listener and the scroll listener. Refresh resets them to
 * the first page, and scrolling near the end asks for the next page while hasMore holds and no
 * load is showing.
 */
package com.obneria.talentapp.view.support;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.utils.MyOkhttp;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.MyCollectionListBean;
import com.obneria.talentapp.view.my.MyCollectionAdapter;

import java.util.ArrayList;

import okhttp3.FormBody;

public class MyCollectionActivity extends ToolbarActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.sw_main)
    SwipeRefreshLayout swMain;


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.my_collection_layout;
    }

    private LinearLayoutManager layoutManager;
    /**
     * Index of the next page to request; the offset sent is page * 20, so page 2 asks for items 40
     * to 59. It moves up only after a reply that has items.
     */
    private int page;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * Turned off when a reply is empty, unparseable or has no items, which stops the scroll
     * listener from loading more until a refresh.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();

    }

    private void getData() {
        // The refresh indicator doubles as a busy flag: the scroll listener returns early while it
        // is on, so scrolling starts only one load at a time.
        swMain.setRefreshing(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FormBody requestBody = new FormBody.Builder()
                        .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                        .add("uid", SharedPreferenceUtils.getInstance().getUserId() + "")
                        .build();
                String json = MyOkhttp.post("https://api.talentapp.example/My/FavArticles/Get?start=" + page * 20 + "&limit=20", requestBody);

                // The post runs on the worker thread, and its reply is handed back here because
                // the adapter and views may only be changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response is treated as the end of the list, and the last
                        // position is redrawn with noMore set. So is a body that is not JSON.
                        if (TextUtils.isEmpty(json)) {
                            hasMore = false;
                            myCollectionAdapter.noMore = true;
                            myCollectionAdapter.notifyItemChanged(myCollectionAdapter.getItemCount() - 1);
                        } else {
                            MyCollectionListBean myCollectionListBean = null;
                            try {
                                myCollectionListBean = new Gson().fromJson(json, MyCollectionListBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // A null bean, a null list and an empty list all mean the end of the
                            // data: the last row is redrawn with noMore set.
                            if (myCollectionListBean == null || myCollectionListBean.getParma() == null || myCollectionListBean.getParma().size() <= 0) {
                                hasMore = false;
                                myCollectionAdapter.noMore = true;
                                myCollectionAdapter.notifyItemChanged(myCollectionAdapter.getItemCount() - 1);
                            } else {
                                // On the first page, the parsed list becomes the data of a new
                                // adapter; later pages are appended to the current adapter's list,
                                // and all rows are redrawn. In both cases page moves up by one.
                                if (page == 0) {
                                    myCollectionAdapter.getData().clear();
                                    myCollectionAdapter = new MyCollectionAdapter(myCollectionListBean.getParma());
                                    rvMain.setAdapter(myCollectionAdapter);
                                    page++;
                                } else {
                                    myCollectionAdapter.getData().addAll(myCollectionListBean.getParma());
                                    myCollectionAdapter.notifyDataSetChanged();
                                    page++;
                                }
                            }
                            if (swMain != null)
                                swMain.setRefreshing(false);
                        }
                        swMain.setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    private void initView() {
        setTitle("我的收藏");
        if (swMain != null) {
            swMain.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clears the list and resets page, noMore and hasMore, then reloads from
                    // offset 0.
                    page = 0;
                    myCollectionAdapter.noMore = false;
                    hasMore = true;
                    myCollectionAdapter.getData().clear();
                    myCollectionAdapter.notifyDataSetChanged();
                    getData();
                }
            });
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);
        // Starts with an empty adapter so that the listeners can use it before the first reply
        // arrives.
        myCollectionAdapter = new MyCollectionAdapter(new ArrayList<>());
        rvMain.setAdapter(myCollectionAdapter);


        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads when the last visible row is within two rows of the item count; with 20
                // items, reaching position 18 asks for the next page.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition + 2 >= myCollectionAdapter.getItemCount()) {
                    if (swMain.isRefreshing()) {
                        return;
                    }
                    if (hasMore)
                        getData();
                }
            }
        });
    }
}
