package com.obneria.talentapp.view.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.TaskListBean;

import java.util.List;

/**
 * Rows of one day's tasks plus a footer that shows loading or no more. A row tap reports the task,
 * its delete action reports the position and the task id.
 */
public class TaskAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Set by the caller when the last page has arrived; the footer then says so.
     */
    public boolean noMore;
    private List<TaskListBean.ParmaBean> beanList;
    private OnTaskClickListener onTaskClickListener;
    private OnTaskReadClickListener onTaskReadClickListener;

    public TaskAdapter(List<TaskListBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * Keeps the caller's list, so its removals show after notifyItemRemoved.
     */
    public void setBeanList(List<TaskListBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_task, parent, false));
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
        // Nothing before the first page; afterwards the rows and the footer.
        return beanList == null ? 0 : beanList.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;
        TextView deleteTv;

        ItemViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
            timeTv = view.findViewById(R.id.timeTv);
            deleteTv = view.findViewById(R.id.deleteTv);
        }

        void bind(final TaskListBean.ParmaBean bean) {
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());
            timeTv.setText(bean.getTime());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTaskReadClickListener != null) {
                        onTaskReadClickListener.onClick(bean);
                    }
                }
            });
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current position, since rows above may have been removed meanwhile.
                    int position = getAdapterPosition();
                    if (onTaskClickListener != null && position != RecyclerView.NO_POSITION) {
                        onTaskClickListener.onClick(position, bean.getId());
                    }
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

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    public void setOnTaskReadClickListener(OnTaskReadClickListener onTaskReadClickListener) {
        this.onTaskReadClickListener = onTaskReadClickListener;
    }

    /**
     * Delete action of a row: its adapter position and the task id.
     */
    public interface OnTaskClickListener {
        void onClick(int position, int rid);
    }

    public interface OnTaskReadClickListener {
        void onClick(TaskListBean.ParmaBean bean);
    }
}
