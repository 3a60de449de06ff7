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
import com.obneria.talentapp.view.index.NewsIndexTabAdapter;

import java.util.List;

/**
 * Article cards for a two-column grid, with a full-width footer that shows loading or no more.
 * getData() is the live list the fragment fills.
 */
public class NewJdAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<ArticleListBean.ParmaBean> data;

    public NewJdAdapter(List<ArticleListBean.ParmaBean> data) {
        this.data = data;
    }

    public List<ArticleListBean.ParmaBean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the footer takes a whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_jd_item, parent, false));
        }
        return new NewsIndexTabAdapter.FooterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemViewHolder) holder).bind(data.get(position));
        } else {
            ((NewsIndexTabAdapter.FooterHolder) holder).bind(noMore, data.isEmpty());
        }
    }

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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsIndexTabAdapter.openArticle(v.getContext(), bean.id, bean.url);
                }
            });
        }
    }
}
