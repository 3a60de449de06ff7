/*
 * Shows the talent service menu as a three-column icon grid in a RecyclerView inside a
 * SwipeRefreshLayout. initView sets up the grid and starts the first request when the view is
 * created, and each pull-to-refresh repeats that request. getIconData shows the spinner, fetches
 * on the io scheduler, and on the main thread hides the spinner and fills GridViewAdapter only
 * with a state-200, non-empty group. The search button opens SearchContentActivity directly.
 */
package com.obneria.talentapp.view.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.source.bean.MenuIconBean2;
import com.obneria.talentapp.view.icon.GridViewAdapter;
import com.obneria.talentapp.view.policy.Policy2Decoration;
import com.obneria.talentapp.view.search.SearchContentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ServiceFragment extends BaseFragment {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    Unbinder unbinder;
    private GridLayoutManager layoutManager;
    private GridViewAdapter allAdapter;
    /**
     * Each refresh overwrites this, so onDestroyView disposes only the most recent request.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, null, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Runs from onCreateView right after binding, so the views exist. The first load starts
        // here rather than in onFirstVisible.
        swMain.setColorSchemeResources(R.color.colorPrimaryDark);
        titleTv.setText("人才服务指南及申报平台");
        layoutManager = new GridLayoutManager(getActivity(), 3);
        rcView.setLayoutManager(layoutManager);
        allAdapter = new GridViewAdapter();
        rcView.addItemDecoration(new Policy2Decoration());
        rcView.setAdapter(allAdapter);
        getIconData();
        swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIconData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void getIconData() {
        // The spinner also shows for the initial load, not only for a pull; onNext and onError
        // both turn it off.
        swMain.setRefreshing(true);
        ServerApi.NetClient().getMenuIconData2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuIconBean2>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MenuIconBean2 menuIconBean2) {
                        swMain.setRefreshing(false);
                        // A null body or group returns after the spinner stops and keeps the
                        // previous grid. Non-200 states and empty groups are ignored too: state
                        // 200 with 0 items leaves the old icons showing.
                        if (menuIconBean2 == null || menuIconBean2.getGroup() == null) {
                            return;
                        }
                        if (menuIconBean2.getState() == 200 && menuIconBean2.getGroup().size() > 0) {
                            allAdapter.setBeanList(menuIconBean2.getGroup());
                            allAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only stops the spinner; the grid keeps what it showed, and no
                        // message appears.
                        swMain.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops a pending reply from reaching swMain after its field is
        // nulled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.searchBtn)
    public void onViewClicked() {
        // Unlike the home screen's search button, this opens search without checking for a stored
        // user id.
        SearchContentActivity.launch(getContext());
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    protected void onFirstVisible() {

    }
}
