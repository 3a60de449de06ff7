/*
 * Lists icons as rows of a picture and a name on top of FooterAdapter. Each row is inflated from
 * item_search_icon and bound from the IconBean at its position. A tap opens the icon's page in
 * WebViewActivity with its name, url and icon id.
 */
package com.obneria.talentapp.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.view.FooterAdapter;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * Icons found in the local database. A tap opens the icon's page.
 */
public class ApplyAdapter extends FooterAdapter<IconBean> {

    /**
     * beanList holds the rows; the caller fills it and calls for the list to be redrawn.
     */
    public ApplyAdapter(List<IconBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_icon, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
    }

    /**
     * Looks up the icon and name views once per inflated row and reuses them on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;

        ItemViewHolder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.iconIv);
            nameTv = view.findViewById(R.id.nameTv);
        }

        void bind(final IconBean bean) {
            ImageLoader.loadnoCC(itemView.getContext(), bean.getIcon(), iconIv);
            nameTv.setText(bean.getName());
            // The listener is set again on every bind, so a recycled row opens the icon it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final so the listener can read it; the name, url and icon id are
                    // passed in that order.
                    WebViewActivity.openIcon(v.getContext(), bean.getName(), bean.getUrl(), bean.getIconId());
                }
            });
        }
    }
}
