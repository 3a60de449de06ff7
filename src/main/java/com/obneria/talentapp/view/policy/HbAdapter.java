/*
 * Binds policy rows into ArticleHolder cards on top of FooterAdapter, whose beanList holds the
 * rows, leaving only the holder's creation and binding here.
 */
package com.obneria.talentapp.view.policy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obneria.talentapp.source.bean.HbBean;
import com.obneria.talentapp.view.ArticleHolder;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * Policy rows: title, time and a picture when there is one.
 */
public class HbAdapter extends FooterAdapter<HbBean.ParmaBean> {

    /**
     * FwFragment passes in the beanList it fills.
     */
    public HbAdapter(List<HbBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Every item view type gets the same ArticleHolder.
        return new ArticleHolder(parent);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        HbBean.ParmaBean bean = beanList.get(position);
        ((ArticleHolder) holder).bind(bean.getPic(), bean.getTitle(), bean.getTime(), bean.getId(), bean.getUrl());
    }
}
