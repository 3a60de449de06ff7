/*
 * Counts one extra position after the item list and serves it as a footer TextView. Every other
 * position is handed to the subclass's onCreateItemHolder and onBindItem. The footer text depends
 * on noMore at bind time, and the list reference is shared with the caller, so the caller must
 * notify the adapter after changing either one.
 */
package com.obneria.talentapp.view;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.common.utils.ScreenUtils;

import java.util.List;

/**
 * The paged lists' adapter: the rows of a list, then a footer row that shows loading, or no more
 * once noMore is set. A null list shows nothing. Subclasses make and fill the rows.
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to onCreateItemHolder as the viewType for every non-footer row.
     */
    private static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    /**
     * Only changes the footer once the footer is rebound, for example after a notify call.
     */
    public boolean noMore;
    protected List<T> beanList;

    protected FooterAdapter(List<T> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<T> beanList) {
        this.beanList = beanList;
    }

    /**
     * The live list: the caller clears and extends it.
     */
    public List<T> getData() {
        return beanList;
    }

    @Override
    public int getItemCount() {
        // Three items give a count of 4 with the footer at position 3. An empty list gives 1, so
        // only the footer shows, and a null list gives 0.
        return beanList == null ? 0 : beanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 4, position 3 is the footer and positions 0 to 2 are items.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_FOOTER goes to the subclass, so subclasses must not reuse the
        // value 1.
        if (viewType != TYPE_FOOTER) {
            return onCreateItemHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels for the footer's top and bottom padding.
        int padding = ScreenUtils.dp2px(parent.getContext(), 12f);
        footer.setPadding(0, padding, 0, padding);
        footer.setTextColor(0xff999999);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the footer.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(noMore ? "没有更多了" : "加载中...");
        } else {
            // Item positions start at 0 and the footer is last, so this position is a valid index
            // into beanList.
            onBindItem(holder, position);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int position);
}
