/*
 * Shows the user's applications in a FooterAdapter with item_apply rows. Each row shows a title, a
 * time and a state label whose text and color come from the one state given to the constructor,
 * not from the row's own data.
 */
package com.obneria.talentapp.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.ApplyBean;
import com.obneria.talentapp.view.FooterAdapter;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * The user's applications under one review state (0 pending, 200 passed, 300 rejected). A tap
 * opens the application's page when it has one.
 */
public class ApplyAdapter extends FooterAdapter<ApplyBean.ParmaBean> {
    /**
     * Fixed per adapter, so every row shares one label. For example, with 300 every row shows the
     * rejected text in red.
     */
    private int state;

    public ApplyAdapter(int state, List<ApplyBean.ParmaBean> beanList) {
        super(beanList);
        this.state = state;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Built for every non-footer view type. FooterAdapter handles the footer itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false));
    }

    /**
     * The cast holds because onCreateItemHolder only makes ItemViewHolder, and FooterAdapter only
     * calls this method for item positions.
     */
    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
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
            // Any value other than 200 or 300, including 0 or an unknown code, falls to the orange
            // pending label.
            switch (state) {
                case 200:
                    stateTv.setText("已通过");
                    // Text and color are set on every bind because a recycled row keeps its
                    // previous label.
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
                    // A null or empty url makes the tap do nothing.
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        return;
                    }
                    Context context = v.getContext();
                    // Passes the url and title as extras to WebViewActivity, where ArticleHolder
                    // uses openArticle instead.
                    context.startActivity(new Intent(context, WebViewActivity.class)
                            .putExtra("url", bean.getUrl())
                            .putExtra("title", bean.getTitle()));
                }
            });
        }
    }
}
