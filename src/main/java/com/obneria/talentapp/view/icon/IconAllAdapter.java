/*
 * Shows icon groups as rows of part_icon_edit_detail. Each row has a title over a nested 4-column
 * grid, driven by a fresh IconAdapter built from that group's icons. The outer adapter picks the
 * group by position. The inner adapter fills part_icon_item cells and opens a tapped icon through
 * WebViewActivity.openIcon with its title, url and id.
 */
package com.obneria.talentapp.view.icon;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.MenuIconBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * One section per icon group: the group's title over a 4-column grid of its icons. A tap opens the
 * icon's page.
 */
public class IconAllAdapter extends RecyclerView.Adapter<IconAllAdapter.GroupViewHolder> {
    private List<MenuIconBean.GroupBean> beanList;

    /**
     * The list may be null, which shows no groups.
     */
    public IconAllAdapter(List<MenuIconBean.GroupBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * Only replaces the list. The caller must notify the adapter afterwards.
     */
    public void setBeanList(List<MenuIconBean.GroupBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_icon_edit_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bind(beanList.get(position));
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    class GroupViewHolder extends BaseViewHolder<MenuIconBean.GroupBean> {
        private TextView typeTv;
        private RecyclerView grcView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.typeTv);
            grcView = itemView.findViewById(R.id.grcView);
            // The layout manager is set once per holder rather than per bind. With 4 columns, 9
            // icons fill rows of 4, 4 and 1.
            grcView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            // The inner grid does not scroll on its own, so scrolling goes to the outer list.
            grcView.setNestedScrollingEnabled(false);
        }

        @Override
        protected void bind(MenuIconBean.GroupBean group) {
            typeTv.setText(group.getGroupTitle());
            // A new adapter is built on each bind, so a recycled row shows only the current
            // group's icons.
            grcView.setAdapter(new IconAdapter(group.getIcons()));
        }
    }

    /**
     * Static, so it holds no reference to the outer adapter.
     */
    static class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
        private List<MenuIconBean.GroupBean.IconsBean> icons;

        IconAdapter(List<MenuIconBean.GroupBean.IconsBean> icons) {
            this.icons = icons;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_icon_item, parent, false));
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            holder.bind(icons.get(position));
        }

        @Override
        public int getItemCount() {
            // Null icons give an empty grid, while the group title still shows.
            return icons == null ? 0 : icons.size();
        }

        class IconViewHolder extends BaseViewHolder<MenuIconBean.GroupBean.IconsBean> {
            private ImageView iconIv;
            private TextView titleTv;

            IconViewHolder(View itemView) {
                super(itemView);
                iconIv = itemView.findViewById(R.id.iconIv);
                titleTv = itemView.findViewById(R.id.titleTv);
            }

            @Override
            protected void bind(final MenuIconBean.GroupBean.IconsBean icon) {
                // Loads the icon through ImageLoader.loadnoCC into this cell's image view.
                ImageLoader.loadnoCC(itemView.getContext(), icon.getIcon(), iconIv);
                titleTv.setText(icon.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced on each bind. It passes the title, netUrl and
                        // id of the icon bound last.
                        WebViewActivity.openIcon(v.getContext(), icon.getTitle(), icon.getNetUrl(), icon.getId());
                    }
                });
            }
        }
    }
}
