/*
 * Drives the home screen: a pull-to-refresh list whose adapter gets index data from
 * IndexPresenter, a menu of icons, and the signed-in user's tasks. Setup runs from onViewCreated
 * through initView, which wires the refresh gesture, installs the adapter, subscribes to RxBus
 * messages and then calls refreshView. refreshView always asks the presenter for index data, which
 * comes back through showData, and fetches tasks and the menu only when a user id is stored. Menu
 * icons come from the user endpoint when signed in and from the default endpoint otherwise, and
 * both refill the shared customs list in place. Replies to the requests made here are handled on
 * the main thread, where state codes such as 200, 300 and 10041 pick the branch.
 */
package com.obneria.talentapp.view.index;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.DefaultIconBean;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.source.bean.IndexTaskBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.search.SearchContentActivity;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.task.AddTaskActivity;
import com.obneria.talentapp.zxing.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * @description 首页
 */
public class IndexFragment extends MvpFragment<IndexContract.View<IndexBean>, IndexPresenter> implements IndexContract.View<IndexBean> {
    /**
     * Released in onDestroyView, after which the bound view fields must not be used.
     */
    Unbinder unbinder;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.searchIv)
    ImageView searchIv;
    @BindView(R.id.scanIv)
    ImageView scanIv;

    @BindView(R.id.faBtn)
    FloatingActionButton faBtn;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Menu icons, passed to the adapter only through setData in showData; the icon loaders clear
     * and refill this same list rather than replacing it, so the list given to setData stays the
     * one being updated.
     */
    private List<IconBean> customs = new ArrayList<>();
    private IndexRcAdapter rcAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * Holds the parma list of the last 200 task reply; it is replaced by reference, not merged.
     */
    private List<IndexTaskBean.ParmaBean> tasks = new ArrayList<>();
    /**
     * Subscription to RxBusMessage events, disposed in onDestroyView.
     */
    private Disposable rxBusDisposable;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        android.view.View view = inflater.inflate(R.layout.fragment_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    private void initView() {
        if (srLayout != null) {
            srLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.yellow, R.color.green);
            // The refresh gesture reruns refreshView, the same path used at startup.
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshView();
                }
            });
        }
        // The request is asynchronous and its reply is delivered on the main thread after initView
        // returns, so rcAdapter is already set when the callback uses it.
        getMenuData();
        linearLayoutManager = new MyLinearLayoutManager(getContext());
        rcView.setLayoutManager(linearLayoutManager);
        rcAdapter = new IndexRcAdapter();
        rcView.setAdapter(rcAdapter);
        rxBusDisposable = RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage message) throws Exception {
                // Message 161 reloads tasks, 1 reloads the menu whether or not a user is stored,
                // and 149 reloads both; task reloads are skipped without a stored user id, and
                // other ids are ignored.
                switch (message.getmMsgId()) {
                    case 161:
                        if (SharedPreferenceUtils.getInstance().hasUserId()) {
                            getIndexTaskData();
                        }
                        break;
                    case 1:
                        getMenuData();
                        break;
                    case 149://首页登录成功返回刷新
                        if (SharedPreferenceUtils.getInstance().hasUserId()) {
                            getMenuData();
                            getIndexTaskData();
                        }
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the bus are dropped here.
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
        // Runs last because showData and the task callback write to rcAdapter.
        refreshView();
    }

    /**
     * Posts uid and token as a form. A 200 reply with non-null parma replaces the task rows, 300
     * shows the server's msg, and 10041 shows a login-expired message, empties the task rows and
     * clears stored user info. The spinner is dismissed after any non-null reply, including
     * unmatched state codes, and on error.
     */
    private void getIndexTaskData() {
        showLoadView();
        FormBody body = new FormBody.Builder()
                .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                .build();
        ServerApi.NetClient().getIndexTaskData(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IndexTaskBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull IndexTaskBean bean) {
                if (bean != null) {
                    switch (bean.getState()) {
                        case 200:
                            if (bean.getParma() != null) {
                                tasks = bean.getParma();
                                rcAdapter.setTasks(tasks);
                                rcAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 300:
                            showErrorView(bean.getMsg());
                            break;

                        case 10041:
                            showErrorView("登录状态已失效，请重新登录");
                            rcAdapter.setTasksEmpty();
                            if (SharedPreferenceUtils.getInstance().hasUserId()) {
                                SharedPreferenceUtils.getInstance().clearUserInfo();
                            }
                            break;
                    }
                    dismissLoadView();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                showErrorView("服务器错误，请联系管理员");
                dismissLoadView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is why the spinner helpers check srLayout for
        // null; the bus subscription is dropped too, so later messages no longer reach this
        // fragment.
        super.onDestroyView();
        unbinder.unbind();
        RxBus.getIntanceBus().unSubscribe(rxBusDisposable);
    }

    @Override
    public void showLoadView() {
        // Turns the spinner on only if it is not already showing, so a refresh started by the pull
        // gesture is left as it is.
        if (srLayout != null && !srLayout.isRefreshing())
            srLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoadView() {
        if (srLayout != null && srLayout.isRefreshing())
            srLayout.setRefreshing(false);
    }

    @Override
    public void showErrorView(String message) {
        // The dialog's click handler only dismisses it.
        CommonUtils.showErrorDialog(getContext(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showData(IndexBean indexBean) {
        // Reached from IndexPresenter.onSuccess; a null bean or parma leaves both the list and the
        // spinner as they are.
        if (indexBean == null || indexBean.getParma() == null)
            return;
        // Index data is paired with whatever icons customs holds at this moment; icons that load
        // later reach the adapter only through notifyDataSetChanged on that same list.
        rcAdapter.setData(indexBean.getParma(), customs);
        rcAdapter.notifyDataSetChanged();
        dismissLoadView();
    }

    /**
     * 获取菜单数据
     */
    private void getMenuData() {
        // Picks the endpoint by whether a user id is stored; both paths end with customs cleared
        // and refilled.
        if (SharedPreferenceUtils.getInstance().hasUserId()) {
            getUserIconData();
        } else {
            getDefaultIconData();
        }
    }

    /**
     * 获取默认的菜单信息
     */
    private void getDefaultIconData() {
        // Default icons are built with a null id, false and -1, while user icons carry the
        // server's id.
        ServerApi.NetClient().getDefaultIconData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DefaultIconBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DefaultIconBean bean) {
                if (bean != null) {
                    switch (bean.getState()) {
                        case 200:
                            // Clearing first makes repeated loads (startup, refresh, bus message
                            // 1) replace the icons instead of appending to them.
                            if (!customs.isEmpty())
                                customs.clear();
                            for (DefaultIconBean.GroupBean group : bean.getGroup()) {
                                customs.add(new IconBean(null, group.getTitle(), group.getIcon(), false, group.getNetUrl(), -1));
                            }
                            rcAdapter.notifyDataSetChanged();
                            break;
                        case 300:
                            showErrorView(bean.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView("服务器错误，请联系管理员");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取用户的菜单信息
     */
    private void getUserIconData() {
        // Same flow as getDefaultIconData but sends uid and token; a 10041 reply falls back to the
        // default icons instead of showing an error.
        FormBody body = new FormBody.Builder()
                .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                .build();
        ServerApi.NetClient().getUserIconData(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DefaultIconBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DefaultIconBean bean) {
                if (bean != null) {
                    switch (bean.getState()) {
                        case 200:
                            if (!customs.isEmpty())
                                customs.clear();
                            for (DefaultIconBean.GroupBean group : bean.getGroup()) {
                                customs.add(new IconBean(Long.valueOf(group.getId()), group.getTitle(), group.getIcon(), false, group.getNetUrl(), -1));
                            }
                            rcAdapter.notifyDataSetChanged();
                            break;
                        case 300:
                            showErrorView(bean.getMsg());
                            break;

                        case 10041:
                            getDefaultIconData();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView("服务器错误，请联系管理员");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void refreshView() {
        // Index data is requested in every case, but tasks and the menu reload only with a stored
        // user id, so a signed-out pull refresh does not reload the default menu.
        mPresenter.getIndexData();
        if (SharedPreferenceUtils.getInstance().hasUserId()) {
            getIndexTaskData();
            getMenuData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.searchIv, R.id.scanIv, R.id.faBtn})
    public void onViewClicked(android.view.View view) {
        // Search and the add button both need a stored user id and otherwise open LoginActivity
        // with login set to 149; the scan button needs camera permission first.
        switch (view.getId()) {
            case R.id.searchIv:
                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                    SearchContentActivity.launch(getContext());
                } else
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("login", 149));
                break;
            case R.id.scanIv:
                // When CAMERA is denied nothing happens; when granted, CaptureActivity starts with
                // request code 148, which onActivityResult checks for.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startActivityForResult(new Intent(getContext(), CaptureActivity.class), 148);
                                }
                            }
                        });
                break;
            case R.id.faBtn:
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class).putExtra("login", 149));
                } else {
                    // AddTaskActivity receives task=157 and isIndexCome=1 as extras.
                    getContext().startActivity(new Intent(getContext(), AddTaskActivity.class).putExtra("task", 157).putExtra("isIndexCome", 1));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 148; the "result" string is
        // parsed as a Uri and sent as ACTION_VIEW, so the system picks which app opens it.
        if (requestCode == 148 && resultCode == 148) {
            Bundle extras = data.getExtras();
            ToastUtils.showShort("扫描成功");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(extras.getString("result")));
            startActivity(intent);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    /**
     * Allows vertical scrolling only while isScrollEnabled is true and the base manager allows it
     * as well; the flag starts true, so until setScrollEnabled(false) is called it acts as a plain
     * LinearLayoutManager.
     */
    class MyLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

}
