/*
 * Feeds one news tab's list. When setHead has given a non-empty list, position 0 is a single head
 * row showing up to four pictured headlines, and each later position maps to beanList at that
 * position minus one. Otherwise the rows are just FooterAdapter's. Head cells open their article
 * through WebViewActivity.openArticle, and article rows are drawn by the shared ArticleHolder.
 */
package com.obneria.talentapp.view.index;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.view.ArticleHolder;
import com.obneria.talentapp.view.FooterAdapter;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list of a news tab: an optional head block of up to four pictured headlines, then the
 * articles.
 */
public class NewsIndexTabAdapter extends FooterAdapter<ArticleListBean.ParmaBean> {
    /**
     * View type of the single head row; getItemViewType returns it only for position 0, and only
     * while the head list is non-empty.
     */
    private static final int TYPE_HEAD = 2;
    /**
     * Starts empty so there is no head row until setHead is called; setHead may also store null,
     * which headCount treats the same as empty.
     */
    private List<ArticleListBean.ParmaBean> head = new ArrayList<>();

    public NewsIndexTabAdapter(List<ArticleListBean.ParmaBean> data) {
        super(data);
    }

    /**
     * Sends no change notification. An empty list hides the head block.
     */
    public void setHead(List<ArticleListBean.ParmaBean> head) {
        this.head = head;
    }

    /**
     * Yields 1 when a head row exists, else 0, and is the offset between adapter positions and
     * beanList indexes, so one row holds any number of headlines.
     */
    private int headCount() {
        return head == null || head.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The head adds at most one row to whatever FooterAdapter counts.
        return headCount() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headCount() ? TYPE_HEAD : super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // The head row gets its own layout; every other view type is an ArticleHolder.
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_news_head, parent, false));
        }
        return new ArticleHolder(parent);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The head holder ignores position and always shows the whole head list.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind(head);
            return;
        }
        // Example: with a head row, position 3 reads beanList index 2; without one it reads index
        // 3.
        ArticleListBean.ParmaBean bean = beanList.get(position - headCount());
        // Source "S" and time "T" give "S  T" with two spaces; an empty or null source shows the
        // time alone.
        String info = TextUtils.isEmpty(bean.source) ? bean.pubTime : bean.source + "  " + bean.pubTime;
        ((ArticleHolder) holder).bind(bean.img, bean.title, info, bean.id, bean.url);
    }

    /**
     * Up to four headlines in two rows of two; missing cells are hidden.
     */
    class HeadViewHolder extends BaseViewHolder<List<ArticleListBean.ParmaBean>> {
        /**
         * Cells 0 and 1 form the first row, cells 2 and 3 sit in secondRow.
         */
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
            // With two or fewer headlines the whole second row is hidden; with three it shows, but
            // cell 3 is gone.
            secondRow.setVisibility(data.size() > 2 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < cells.length; i++) {
                // Headlines past the fourth are never shown, and a cell without a headline is
                // hidden.
                if (i >= data.size()) {
                    cells[i].setVisibility(View.GONE);
                    continue;
                }
                final ArticleListBean.ParmaBean bean = data.get(i);
                // Made visible again because a recycled holder may have had this cell hidden by an
                // earlier, shorter list.
                cells[i].setVisibility(View.VISIBLE);
                ImageLoader.load(itemView.getContext(), bean.img, cells[i].findViewById(R.id.headIv));
                ((TextView) cells[i].findViewById(R.id.headTv)).setText(bean.title);
                // Each listener captures its own final bean, so a tap opens that cell's article by
                // id and url.
                cells[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.openArticle(v.getContext(), bean.id, bean.url);
                    }
                });
            }
        }
    }
}
