package com.obneria.talentapp.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.ApplyBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * The user's applications under one review state (0 pending, 200 passed, 300 rejected), plus a
 * footer that shows loading or no more. A tap opens the application's page when it has one.
 */
public class ApplyAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private int state;
    private List<ApplyBean.ParmaBean> beanList;

    public ApplyAdapter(int state, List<ApplyBean.ParmaBean> beanList) {
        this.state = state;
        this.beanList = beanList;
    }

    public void setBeanList(List<ApplyBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_apply, parent, false));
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
        TextView titleTv;
        TextView timeTv;
        TextView stateTv;

        ItemViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.titleTv);
            timeTv = view.findViewById(R.id.timeTv);
            stateTv = view.findViewById(R.id.stateTv);
        }

        void bind(final ApplyBean.ParmaBean bean) {
            titleTv.setText(bean.getTitle());
            timeTv.setText(bean.getTime());
            switch (state) {
                case 200:
                    stateTv.setText("已通过");
                    stateTv.setTextColor(Color.parseColor("#4caf50"));
                    break;
                case 300:
                    stateTv.setText("未通过");
                    stateTv.setTextColor(Color.parseColor("#f44336"));
                    break;
                default:
                    stateTv.setText("审核中");
                    stateTv.setTextColor(Color.parseColor("#ff9800"));
                    break;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        return;
                    }
                    Context context = v.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", bean.getTitle());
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
