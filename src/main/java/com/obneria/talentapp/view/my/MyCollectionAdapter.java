package com.obneria.talentapp.view.my;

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
import com.obneria.talentapp.source.bean.MyCollectionListBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * The user's favourite articles followed by a footer, always the last row, that shows loading or
 * no more. A tap opens the article.
 */
public class MyCollectionAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<MyCollectionListBean.ParmaBean> data;

    public MyCollectionAdapter(List<MyCollectionListBean.ParmaBean> data) {
        this.data = data;
    }

    /**
     * The live list: the caller clears and extends it.
     */
    public List<MyCollectionListBean.ParmaBean> getData() {
        return data;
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
            ((ItemViewHolder) holder).bind(data.get(position));
        } else {
            ((FooterViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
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

        void bind(final MyCollectionListBean.ParmaBean bean) {
            ImageLoader.load(itemView.getContext(), bean.getImg(), picIv);
            titleTv.setText(bean.getTitle());
            timeTv.setText(bean.getPubTime());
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
