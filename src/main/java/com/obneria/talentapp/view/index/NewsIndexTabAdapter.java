package com.obneria.talentapp.view.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.ScreenUtils;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list of a news tab: an optional head block of up to four pictured headlines, then the
 * articles, then a footer that shows loading or no more. getData() is the live list the fragment
 * fills.
 */
public class NewsIndexTabAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Detail page of an article that carries no url of its own.
     */
    private static final String DETAIL_URL = "http://news.example/manage/Article/News_Detail.aspx?id=";
    public boolean noMore;
    private List<ArticleListBean.ParmaBean> data;
    private List<ArticleListBean.ParmaBean> head = new ArrayList<>();

    public NewsIndexTabAdapter(List<ArticleListBean.ParmaBean> data) {
        this.data = data;
    }

    public List<ArticleListBean.ParmaBean> getData() {
        return data;
    }

    /**
     * Sends no change notification. An empty list hides the head block.
     */
    public void setHead(List<ArticleListBean.ParmaBean> head) {
        this.head = head;
    }

    private int headCount() {
        return head == null || head.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The footer row is always last.
        return headCount() + data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadViewHolder(inflater.inflate(R.layout.part_news_head, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(inflater.inflate(R.layout.part_news_item, parent, false));
            default:
                return new FooterHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                ((HeadViewHolder) holder).bind(head);
                break;
            case TYPE_ITEM:
                ((ItemViewHolder) holder).bind(data.get(position - headCount()));
                break;
            default:
                ((FooterHolder) holder).bind(noMore, data.isEmpty());
                break;
        }
    }

    /**
     * Opens an article in WebViewActivity: its own url when it has one, else its detail page.
     */
    public static void openArticle(Context context, int id, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", TextUtils.isEmpty(url) ? DETAIL_URL + id : url);
        intent.putExtra("title", "文章详情");
        intent.putExtra("share", true);
        context.startActivity(intent);
    }

    /**
     * Footer row of the paged lists: loading while more may come, then no more (or no data when
     * the list is empty).
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            TextView textView = (TextView) itemView;
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            int padding = ScreenUtils.dp2px(parent.getContext(), 12f);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(0xff999999);
        }

        public void bind(boolean noMore, boolean empty) {
            ((TextView) itemView).setText(noMore ? (empty ? "暂无数据" : "没有更多了") : "加载中...");
        }
    }

    class ItemViewHolder extends BaseViewHolder<ArticleListBean.ParmaBean> {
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
        protected void bind(final ArticleListBean.ParmaBean bean) {
            titleTv.setText(bean.title);
            infoTv.setText(TextUtils.isEmpty(bean.source) ? bean.pubTime : bean.source + "  " + bean.pubTime);
            // The picture shows only when the article has one.
            if (TextUtils.isEmpty(bean.img)) {
                picIv.setVisibility(View.GONE);
            } else {
                picIv.setVisibility(View.VISIBLE);
                ImageLoader.load(itemView.getContext(), bean.img, picIv);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openArticle(v.getContext(), bean.id, bean.url);
                }
            });
        }
    }

    /**
     * Up to four headlines in two rows of two; missing cells are hidden.
     */
    class HeadViewHolder extends BaseViewHolder<List<ArticleListBean.ParmaBean>> {
        private View[] cells = new View[4];
        private View secondRow;

        public HeadViewHolder(View itemView) {
            super(itemView);
            cells[0] = itemView.findViewById(R.id.head0);
            cells[1] = itemView.findViewById(R.id.head1);
            cells[2] = itemView.findViewById(R.id.head2);
            cells[3] = itemView.findViewById(R.id.head3);
            secondRow = itemView.findViewById(R.id.headRow1);
        }

        @Override
        protected void bind(List<ArticleListBean.ParmaBean> data) {
            secondRow.setVisibility(data.size() > 2 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < cells.length; i++) {
                if (i >= data.size()) {
                    cells[i].setVisibility(View.GONE);
                    continue;
                }
                final ArticleListBean.ParmaBean bean = data.get(i);
                cells[i].setVisibility(View.VISIBLE);
                ImageLoader.load(itemView.getContext(), bean.img, (ImageView) cells[i].findViewById(R.id.headIv));
                ((TextView) cells[i].findViewById(R.id.headTv)).setText(bean.title);
                cells[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openArticle(v.getContext(), bean.id, bean.url);
                    }
                });
            }
        }
    }
}
