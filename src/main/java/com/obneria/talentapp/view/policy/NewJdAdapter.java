/*
 * Shows article cards in a two-column grid on top of FooterAdapter, and each card opens its
 * article in WebViewActivity when tapped. When the adapter is attached it sets a span lookup so
 * the footer spans the whole width while each card takes one column. Card holders are inflated
 * from part_jd_item and bound from the ArticleListBean row at the same position.
 */
package com.obneria.talentapp.view.policy;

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
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.view.FooterAdapter;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * Article cards for a two-column grid, with a full-width footer.
 */
public class NewJdAdapter extends FooterAdapter<ArticleListBean.ParmaBean> {

    public NewJdAdapter(List<ArticleListBean.ParmaBean> data) {
        super(data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast needs a GridLayoutManager set on the list before the adapter is attached; any
        // other manager throws ClassCastException here.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, a card takes 1 column and the footer 2, so the footer
                // never sits beside a card.
                return getItemViewType(position) == TYPE_FOOTER ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_jd_item, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
    }

    /**
     * Finds the picture, title and time views once per inflated card and reuses them on every
     * bind.
     */
    class ItemViewHolder extends BaseViewHolder<ArticleListBean.ParmaBean> {
        private ImageView picIv;
        private TextView titleTv;
        private TextView timeTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.picIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }

        @Override
        protected void bind(final ArticleListBean.ParmaBean bean) {
            ImageLoader.load(itemView.getContext(), bean.img, picIv);
            titleTv.setText(bean.title);
            timeTv.setText(bean.pubTime);
            // The listener is set anew on each bind, so a recycled card opens the article it now
            // shows rather than the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.openArticle(v.getContext(), bean.id, bean.url);
                }
            });
        }
    }
}
