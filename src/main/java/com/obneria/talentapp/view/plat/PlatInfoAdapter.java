/*
 * Lists one platform's news through FooterAdapter, each row drawn by the shared ArticleHolder from
 * the bean's picture, title, time, id and url.
 */
package com.obneria.talentapp.view.plat;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obneria.talentapp.source.bean.PlatInfoBean;
import com.obneria.talentapp.view.ArticleHolder;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * A platform's news rows.
 */
public class PlatInfoAdapter extends FooterAdapter<PlatInfoBean.ParmaBean> {

    public PlatInfoAdapter(List<PlatInfoBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // Positions map straight to beanList; the time alone fills the info line.
        PlatInfoBean.ParmaBean bean = beanList.get(position);
        ((ArticleHolder) holder).bind(bean.getPic(), bean.getTitle(), bean.getTime(), bean.getId(), bean.getUrl());
    }
}
