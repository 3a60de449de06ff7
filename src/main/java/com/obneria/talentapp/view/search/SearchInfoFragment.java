/*
 * Shows paged server results for a search keyword, through TaskPresenter. A bus message with id
 * 162 resets the fragment to page 1 and fetches. Scrolling to the last row fetches the next page
 * when the adapter allows more, a search has run and no load is in flight. Replies come back
 * through showData or showErrorView. The isInit flag chooses between replacing the list and
 * appending to it, and isLoading stops overlapping page requests.
 */
package com.obneria.talentapp.view.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.RxUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.SearchContentBean;
import com.obneria.talentapp.view.task.TaskContract;
import com.obneria.talentapp.view.task.TaskPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.FormBody;

public class SearchInfoFragment extends MvpFragment<TaskContract.View, TaskPresenter>
        implements TaskContract.View<SearchContentBean>{
    private RecyclerView rcView;
    private LinearLayoutManager layoutManager;
    private InfoAdapter infoAdapter;
    /**
     * Stays false until the first keyword arrives, which stops the scroll listener from paging
     * before any search exists.
     */
    private boolean doFirst = false;
    /**
     * True means the next reply replaces beanList; false means it is appended.
     */
    private boolean isInit;
    /**
     * Set when a page request starts and cleared in showData or showErrorView, so scrolling cannot
     * start a second page while one is pending.
     */
    private boolean isLoading;
    private String target;
    private int page = 1;
    private List<SearchContentBean.ParmaBean> beanList;
    private Disposable disposable;

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisibleChange(boolean visible) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rcView = new RecyclerView(getContext());
        rcView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rcView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        disposable = RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage rxBusMessage) throws Exception {
                // 162: search keyword posted by the search activity
                if (rxBusMessage.getmMsgId() == 162){
                    // A new keyword always restarts at page 1 in replace mode, discarding the
                    // previous paging state.
                    target = rxBusMessage.getmMsg();
                    page = 1;
                    isInit = true;
                    getData();
                    doFirst = true;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        infoAdapter = new InfoAdapter(beanList);
        rcView.setAdapter(infoAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last adapter position is visible. For example, with 11 items
                // loaded, seeing position 10 gives 10 + 1 == 11.
                if(layoutManager.findLastVisibleItemPosition() + 1 == infoAdapter.getItemCount()) {
                    if (infoAdapter.noMore) return;
                    if (!doFirst) return;
                    if (!isLoading){
                        isLoading = true;
                        isInit = false;
                        // The page number goes up before the request is built, because getData
                        // reads the field. Example: after page 1 is shown, this sends page 2.
                        page++;
                        loadMoreView();
                    }
                }
            }
        });
    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    public void showErrorView(String msg) {
        // The loading guard is released on failure as well, otherwise scrolling could never
        // request again.
        isLoading = false;
        CommonUtils.showErrorDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // After an error, further paging stays off until a new keyword or refreshView brings a
        // reply that resets noMore.
        infoAdapter.noMore = true;
        infoAdapter.notifyDataSetChanged();

    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showData(SearchContentBean data) {
        isLoading = false;
        if (data != null && data.getParma() != null){
            // isInit is set by a new keyword or refreshView and cleared by scroll paging.
            if (isInit){
                beanList = data.getParma();
            } else {
                beanList.addAll(data.getParma());
            }
            // a page shorter than the requested size means there is nothing more to load
            if (data.getParma().size() < 11){
                infoAdapter.noMore = true;
            }
            else {
                infoAdapter.noMore = false;
            }
            infoAdapter.setBeanList(beanList);
            infoAdapter.notifyDataSetChanged();
            dismissLoadView();
        } else {
            // A null reply or a null list is treated as the end of the results.
            infoAdapter.noMore = true;
            infoAdapter.notifyDataSetChanged();
            dismissLoadView();
        }
    }

    private void getData(){
        // page and target are read from the fields at send time, so callers must set them first.
        FormBody body = new FormBody.Builder()
                .add("page",String.valueOf(page))
                .add("size",String.valueOf(11))
                .add("target",target)
                .build();
        // 112 is the request code handed to the presenter for this search.
        mPresenter.getData(112, body);
    }


    @Override
    public void refreshView() {
        // Reloads from page 1 with the current target, replacing the shown list.
        page = 1;
        isInit = true;
        getData();
    }

    @Override
    public void loadMoreView() {
        // The request is deferred through RxUtils.Timer. isLoading is cleared when the reply
        // arrives.
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getData();
            }
        }).subscribe();
    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getIntanceBus().unSubscribe(disposable);
    }
}
