package com.obneria.talentapp.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obneria.talentapp.source.bean.SearchContentBean;
import com.obneria.talentapp.view.ArticleHolder;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * News search results. They carry no url, so a tap opens the article's detail page.
 */
public class InfoAdapter extends FooterAdapter<SearchContentBean.ParmaBean> {

    public InfoAdapter(List<SearchContentBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        SearchContentBean.ParmaBean bean = beanList.get(position);
        // smallpic holds markup rather than an image address, so these rows show no picture.
        ((ArticleHolder) holder).bind(null, bean.getTitle(), bean.getAddtime(), bean.getId(), null);
    }
}
