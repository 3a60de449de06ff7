/*
 * Lists the user's favourite articles through FooterAdapter, each row drawn by the shared
 * ArticleHolder from the bean's image, title, publish time, id and url.
 */
package com.obneria.talentapp.view.my;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obneria.talentapp.source.bean.MyCollectionListBean;
import com.obneria.talentapp.view.ArticleHolder;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * The user's favourite articles.
 */
public class MyCollectionAdapter extends FooterAdapter<MyCollectionListBean.ParmaBean> {

    public MyCollectionAdapter(List<MyCollectionListBean.ParmaBean> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // Positions map straight to beanList, as there is no head row; the publish time alone
        // fills the info line.
        MyCollectionListBean.ParmaBean bean = beanList.get(position);
        ((ArticleHolder) holder).bind(bean.getImg(), bean.getTitle(), bean.getPubTime(), bean.getId(), bean.getUrl());
    }
}
