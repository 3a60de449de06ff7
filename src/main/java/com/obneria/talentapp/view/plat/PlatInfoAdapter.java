package com.obneria.talentapp.view.plat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.PlatInfoBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * A platform's news rows plus a footer that shows loading or no more. A tap opens the article.
 */
public class PlatInfoAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<PlatInfoBean.ParmaBean> beanList;

    public PlatInfoAdapter(List<PlatInfoBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<PlatInfoBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(beanList.get(position));
        } else {
            ((FooterViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == beanList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picIv;
        TextView titleTv;
        TextView timeTv;

        ItemViewHolder(View view) {
            super(view);
            picIv = view.findViewById(R.id.picIv);
            titleTv = view.findViewById(R.id.titleTv);
            timeTv = view.findViewById(R.id.timeTv);
        }

        void bind(final PlatInfoBean.ParmaBean bean) {
            ImageLoader.load(itemView.getContext(), bean.getPic(), picIv);
            titleTv.setText(bean.getTitle());
            timeTv.setText(bean.getTime());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", "文章详情");
                    intent.putExtra("share", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar footerPb;
        TextView footerTv;

        FooterViewHolder(View view) {
            super(view);
            footerPb = view.findViewById(R.id.footerPb);
            footerTv = view.findViewById(R.id.footerTv);
        }

        void bind() {
            footerPb.setVisibility(noMore ? View.GONE : View.VISIBLE);
            footerTv.setText(noMore ? "没有更多了" : "正在加载...");
        }
    }
}
