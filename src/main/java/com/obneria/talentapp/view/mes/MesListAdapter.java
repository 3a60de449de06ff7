package com.obneria.talentapp.view.mes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.MesBean;

import java.util.List;

/**
 * Message rows marked read or unread, plus a footer that shows loading or no more. A tap reports
 * the message id and opens the message.
 */
public class MesListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<MesBean.ParmaBean> beanList;
    private OnItenClickListener onItenClickListener;

    public MesListAdapter(List<MesBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<MesBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_mes, parent, false));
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
        TextView stateTv;
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        ItemViewHolder(View view) {
            super(view);
            stateTv = view.findViewById(R.id.stateTv);
            titleTv = view.findViewById(R.id.titleTv);
            timeTv = view.findViewById(R.id.timeTv);
            contentTv = view.findViewById(R.id.contentTv);
        }

        void bind(final MesBean.ParmaBean bean) {
            // state 1 is read, anything else unread
            boolean read = bean.getState() == 1;
            stateTv.setText(read ? "已读" : "未读");
            stateTv.setTextColor(read ? Color.parseColor("#999999") : Color.parseColor("#f44336"));
            titleTv.setText(bean.getTitle());
            timeTv.setText(bean.getTime());
            contentTv.setText(bean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller sends this value as the id of the message to mark read.
                    if (onItenClickListener != null) {
                        onItenClickListener.onClick(bean.getId());
                    }
                    Context context = v.getContext();
                    context.startActivity(new Intent(context, MesDetailActivity.class)
                            .putExtra("title", bean.getTitle())
                            .putExtra("time", bean.getTime())
                            .putExtra("content", bean.getContent()));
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

    public void setOnItenClickListener(OnItenClickListener onItenClickListener) {
        this.onItenClickListener = onItenClickListener;
    }

    public interface OnItenClickListener {
        /**
         * @param pos the id of the tapped message
         */
        void onClick(int pos);
    }
}
