/*
 * Fills part_icon_item cells from a list of MenuIconBean2 groups. Each cell loads its icon and
 * title, and a tap starts WebViewActivity with the cell's title and network url. The list arrives
 * only through setBeanList, and the caller must refresh the adapter after setting it.
 */
package com.obneria.talentapp.view.icon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.MenuIconBean2;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * Cells of the service guide grid: an icon and its title. A tap opens the icon's page.
 */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ItemViewHolder> {
    /**
     * Null until setBeanList is called, since there is no constructor. getItemCount returns 0
     * while it is null.
     */
    private List<MenuIconBean2.GroupBean> beanList;

    /**
     * Sends no change notification; the caller refreshes.
     */
    public void setBeanList(List<MenuIconBean2.GroupBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Position is a direct index into beanList.
        holder.bind(beanList.get(position));
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    class ItemViewHolder extends BaseViewHolder<MenuIconBean2.GroupBean> {
        private ImageView iconIv;
        private TextView titleTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);
        }

        @Override
        protected void bind(final MenuIconBean2.GroupBean bean) {
            // Loads the icon through ImageLoader.loadnoCC into this cell's image view.
            ImageLoader.loadnoCC(itemView.getContext(), bean.getIcon(), iconIv);
            titleTv.setText(bean.getTitle());
            // The listener is replaced on each bind, so a recycled cell opens the current bean's
            // page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title and netUrl as extras. It does not pass an id, unlike the
                    // openIcon call in IconAllAdapter.
                    Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getNetUrl());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
