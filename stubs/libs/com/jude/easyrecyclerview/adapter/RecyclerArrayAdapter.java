package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for jude's EasyRecyclerView RecyclerArrayAdapter: keeps the items, makes their holders
 * through OnCreateViewHolder and fills them with setData, and ends the list with a footer: the
 * no-more layout after an empty addAll, the error layout while paused by pauseMore.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_NO_MORE = -2;
    private static final int TYPE_ERROR = -3;

    private final List<T> objects = new ArrayList<>();
    private int noMoreRes;
    private int errorRes;
    private OnErrorListener errorListener;
    private OnItemClickListener itemClickListener;
    /** 0 (no footer), TYPE_NO_MORE or TYPE_ERROR. */
    private int footer;

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        // The rows inflate from their parent's context, so this one is not kept.
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Adds the items; an empty collection means the list has no more, shown by its footer. */
    public void addAll(Collection<? extends T> collection) {
        objects.addAll(collection);
        footer = collection.isEmpty() ? TYPE_NO_MORE : 0;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footer = 0;
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        errorRes = res;
        errorListener = listener;
    }

    /** Shows the error footer and tells the error listener. */
    public void pauseMore() {
        footer = TYPE_ERROR;
        notifyDataSetChanged();
        errorListener.onErrorShow();
    }

    /** Leaves the error state; with no load-more view there is then no footer. */
    public void resumeMore() {
        footer = 0;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int footerRes() {
        return footer == TYPE_NO_MORE ? noMoreRes : footer == TYPE_ERROR ? errorRes : 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + (footerRes() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < objects.size() ? super.getItemViewType(position) : footer;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE || viewType == TYPE_ERROR) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == TYPE_NO_MORE ? noMoreRes : errorRes, parent, false));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(getItem(position));
        }
    }
}
