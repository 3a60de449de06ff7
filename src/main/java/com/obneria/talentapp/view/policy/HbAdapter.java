package com.obneria.talentapp.view.policy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.HbBean;
import com.obneria.talentapp.view.index.NewsIndexTabAdapter;

import java.util.List;

/**
 * Policy rows (title, time, a picture when there is one) and a footer that shows loading or no
 * more. The list may be null until setBeanList supplies one.
 */
public class HbAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<HbBean.ParmaBean> beanList;

    public HbAdapter(List<HbBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<HbBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    private int size() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public int getItemCount() {
        return size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_news_item, parent, false));
        }
        return new NewsIndexTabAdapter.FooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemViewHolder) holder).bind(beanList.get(position));
        } else {
            ((NewsIndexTabAdapter.FooterHolder) holder).bind(noMore, size() == 0);
        }
    }

    class ItemViewHolder extends BaseViewHolder<HbBean.ParmaBean> {
        private ImageView picIv;
        private TextView titleTv;
        private TextView infoTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.picIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            infoTv = itemView.findViewById(R.id.infoTv);
        }

        @Override
        protected void bind(final HbBean.ParmaBean bean) {
            titleTv.setText(bean.getTitle());
            infoTv.setText(bean.getTime());
            if (TextUtils.isEmpty(bean.getPic())) {
                picIv.setVisibility(View.GONE);
            } else {
                picIv.setVisibility(View.VISIBLE);
                ImageLoader.load(itemView.getContext(), bean.getPic(), picIv);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsIndexTabAdapter.openArticle(v.getContext(), bean.getId(), bean.getUrl());
                }
            });
        }
    }
}
