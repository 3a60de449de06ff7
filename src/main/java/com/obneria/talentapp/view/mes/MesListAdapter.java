/*
 * Shows messages in a FooterAdapter list, each row with a read or unread label, title, time and
 * content. A tap first reports the message id to the listener, then starts MesDetailActivity with
 * the title, time and content as extras. The row's label is not changed here.
 */
package com.obneria.talentapp.view.mes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.MesBean;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * Message rows marked read or unread. A tap reports the message id and opens the message.
 */
public class MesListAdapter extends FooterAdapter<MesBean.ParmaBean> {
    /**
     * Must be set before any row is tapped, since the click handler calls it directly.
     */
    private OnItenClickListener onItenClickListener;

    public MesListAdapter(List<MesBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mes, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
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
            // The read label or the unread label, picked by the state test above.
            stateTv.setText(read ? "已读" : "未读");
            // Read rows get a grey label, unread ones a red one.
            stateTv.setTextColor(read ? Color.parseColor("#999999") : Color.parseColor("#f44336"));
            titleTv.setText(bean.getTitle());
            timeTv.setText(bean.getTime());
            contentTv.setText(bean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller sends this value as the id of the message to mark read.
                    onItenClickListener.onClick(bean.getId());
                    // Only the text goes to the detail screen; the id reaches the listener alone.
                    Context context = v.getContext();
                    context.startActivity(new Intent(context, MesDetailActivity.class)
                            .putExtra("title", bean.getTitle())
                            .putExtra("time", bean.getTime())
                            .putExtra("content", bean.getContent()));
                }
            });
        }
    }

    public void setOnItenClickListener(OnItenClickListener onItenClickListener) {
        this.onItenClickListener = onItenClickListener;
    }

    /**
     * Implemented by the screen that owns the list.
     */
    public interface OnItenClickListener {
        /**
         * @param messageId the id of the tapped message
         */
        void onClick(int messageId);
    }
}
