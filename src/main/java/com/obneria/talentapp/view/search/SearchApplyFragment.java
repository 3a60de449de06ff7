/*
 * Shows the local apps whose names match a search keyword. The fragment builds its own full-size
 * RecyclerView and subscribes to the RxBus when its view is created. Each bus message with id 162
 * carries a keyword, which is run as a GreenDao LIKE query against the IconBean table. The results
 * are handed to ApplyAdapter, and the subscription is released in onDestroyView.
 */
package com.obneria.talentapp.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.talentapp.common.utils.GreenDaoManager;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.gen.IconBeanDao;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchApplyFragment extends Fragment {
    private RecyclerView rcView;
    private ApplyAdapter applyAdapter;
    private GreenDaoManager daoManager;
    private List<IconBean> beanList;
    private LinearLayoutManager layoutManager;
    private Disposable disposable;

    public SearchApplyFragment() {}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is created in code rather than inflated from a layout, and it is sized to fill
        // whatever container the ViewPager gives it.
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
        daoManager = GreenDaoManager.getInstance();
        // getIconData uses applyAdapter, which is only assigned a few lines below. The returned
        // disposable is kept so that onDestroyView can unregister this exact subscription.
        disposable = RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage rxBusMessage) throws Exception {
                // 162: search keyword posted by the search activity
                if (rxBusMessage.getmMsgId() == 162){
                    getIconData(rxBusMessage.getmMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        // beanList has not been assigned yet at this point. Rows only appear once a keyword
        // arrives and getIconData passes a list through setBeanList.
        applyAdapter = new ApplyAdapter(beanList);
        rcView.setAdapter(applyAdapter);
    }

    private void getIconData(String keyword){
        // The keyword is wrapped as a substring pattern, so "map" becomes "%map%" and matches any
        // name containing it anywhere. Every match is read in one query, with no paging.
        beanList = daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.Name.like("%" + keyword + "%")).build().list();
        applyAdapter.setBeanList(beanList);
        // The whole result set arrives at once, so the adapter is told that no further page
        // exists.
        applyAdapter.noMore = true;
        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a destroyed view would still receive keywords. The next onViewCreated
        // registers a fresh subscription.
        RxBus.getIntanceBus().unSubscribe(disposable);
    }
}
