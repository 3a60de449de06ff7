/*
 * Shows the user's message list with pull-to-refresh and scroll-based paging, and marks a message
 * read when its row is tapped. initView wires the swipe layout, the RecyclerView and its adapter,
 * then asks for page 1. getData posts uid, page, size 9 and token to TaskPresenter under request
 * code 109, and the presenter answers through showData, showLoadView, dismissLoadView and
 * showErrorView. The fields page, isInit and isLoading are shared by the scroll listener,
 * refreshView, loadMoreView and showData: page chooses what is requested, isInit decides whether
 * showData replaces or appends, and isLoading holds back repeat load-more triggers.
 */
package com.obneria.talentapp.view.mes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.RxUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.MesBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.task.TaskContract;
import com.obneria.talentapp.view.task.TaskPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.FormBody;

public class MesCenterActivity extends MvpToolbarActivity<TaskContract.View, TaskPresenter> implements TaskContract.View<MesBean>{

    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;

    /**
     * Page number sent to the server, starting at 1; refreshView resets it and each load-more
     * increments it before the request goes out.
     */
    private int page=1;
    private LinearLayoutManager layoutManager;
    private MesListAdapter listAdapter;
    /**
     * Rows handed to listAdapter: a first-page response replaces this list and later pages are
     * appended to it.
     */
    private List<MesBean.ParmaBean> beanList;
    /**
     * True when the next showData should replace beanList with a first page, false when it should
     * append a further page.
     */
    private boolean isInit;
    /**
     * Set at the end of initView once the first request is out; before that the scroll listener
     * does not start a load-more.
     */
    private boolean doFirst=false;
    /**
     * Set when the scroll listener starts a load-more and cleared in loadMoreView right after
     * getData is called, so repeated scroll callbacks in between do not advance page again.
     */
    private boolean isLoading;
    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mescenter;
    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("消息中心");
        srLayout.setColorSchemeResources(R.color.blue,R.color.red,R.color.yellow,R.color.green);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
        layoutManager=new LinearLayoutManager(this);
        rcView.setLayoutManager(layoutManager);
        // beanList is still null here; showData later passes the loaded rows in with setBeanList.
        listAdapter=new MesListAdapter(beanList);
        // A tapped row reports its message id, which setMesRead sends to the server.
        listAdapter.setOnItenClickListener(new MesListAdapter.OnItenClickListener() {
            @Override
            public void onClick(int messageId) {
                setMesRead(messageId);
            }
        });
        rcView.setAdapter(listAdapter);
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Acts only when the last item is on screen: if the adapter reports 9 items, this
                // holds once position 8 is visible, since 8 + 1 = 9.
                if (lastVisibleItem + 1 == listAdapter.getItemCount()) {
                    // noMore is set by showData when the latest page held fewer than 9 rows, which
                    // stops paging.
                    if (listAdapter.noMore){
                        return;
                    } else if (srLayout.isRefreshing()) {
                        listAdapter.notifyItemRemoved(listAdapter.getItemCount());
                        return;
                    } else if (!doFirst){
                        return;
                    }else {
                        // isInit is cleared so showData appends, and page moves on, for example
                        // from 1 to 2, before loadMoreView requests it.
                        if (!isLoading) {
                            isLoading = true;
                            isInit = false;
                            page++;
                            loadMoreView();
                        }
                    }
                }
            }

        });
        // Initial load: page 1 with isInit set so showData replaces the list, and the spinner is
        // shown until dismissLoadView stops it.
        page=1;
        isInit=true;
        getData();
        if (srLayout!=null){
            srLayout.setRefreshing(true);
        }
        doFirst=true;
    }

    private void setMesRead(final int id) {
        // Posts uid, token, the message id and state 1 to mark the message read; a failed call
        // reaches the empty onError and is not reported.
        ServerApi.NetClient().postMesRead(new FormBody.Builder()
                .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("token",SharedPreferenceUtils.getInstance().getUserToken())
                .add("id", String.valueOf(id))
                .add("state", String.valueOf(1))
                .build()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (bean!=null){
                             // State 200 reloads the list from page 1; 300 does nothing; 10041
                             // shows an error dialog that closes this screen, clears stored user
                             // info when a user id exists and posts RxBusMessage 151 on the bus.
                             // Any other state is ignored.
                             switch (bean.getState()){
                                 case 200:
                                     refreshView();
                                     break;
                                 case 300:

                                     break;
                                 case 10041:
                                     showErrorView("登录状态已失效，请重新登录");
                                     if (SharedPreferenceUtils.getInstance().hasUserId()){
                                         SharedPreferenceUtils.getInstance().clearUserInfo();
                                     }
                                     RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                     break;
                             }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void getData(){
       // Page size is fixed at 9; showData compares the returned count with the same 9 to decide
       // noMore.
       FormBody formBody=new FormBody.Builder()
               .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
               .add("page",String.valueOf(page))
               .add("size",String.valueOf(9))
               .add("token",SharedPreferenceUtils.getInstance().getUserToken())
               .build();
       // 109 selects the request inside TaskPresenter; its reply arrives in showData.
       mPresenter.getData(109,formBody);
    }

    @Override
    public void showLoadView() {
        if (srLayout!=null){
            srLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadView() {
       if (srLayout!=null&&srLayout.isRefreshing()){
           srLayout.setRefreshing(false);
       }
    }

    @Override
    public void showErrorView(String msg) {
       // Every error shown here finishes the activity once the dialog button is pressed.
       CommonUtils.showErrorDialog(this, msg, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
                finish();
           }
       });
    }

    @Override
    public void showData(MesBean mesBean) {
         // A null response or null list only stops the spinner and leaves the rows as they were.
         if (mesBean!=null&&mesBean.getParma()!=null){
             if (isInit){
                 beanList=mesBean.getParma();
             }else {
                 beanList.addAll(mesBean.getParma());
             }
             // Fewer than 9 rows marks the last page: 9 returned keeps paging on, 4 returned sets
             // noMore so the scroll listener stops.
             if (mesBean.getParma().size()<9){
                 listAdapter.noMore=true;
             }else {
                 listAdapter.noMore=false;
             }
             listAdapter.setBeanList(beanList);
             listAdapter.notifyDataSetChanged();
             dismissLoadView();
         }else {
             dismissLoadView();
         }
    }

    @Override
    public void refreshView() {
        page=1;
        isInit=true;
        getData();
    }

    @Override
    public void loadMoreView() {
        // The next page is requested when RxUtils.Timer(1) emits; isLoading is cleared straight
        // after, so a later scroll to the end can start another page.
        RxUtils.Timer(1).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getData();
                isLoading=false;
            }
        }).subscribe();
    }

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,MesCenterActivity.class));
    }
}
