/*
 * Shows the beans from the inherited beanList as item_task rows and sends two kinds of tap to
 * listeners that the owner sets. onCreateItemHolder inflates one ItemViewHolder per row, and
 * onBindItem passes it the bean at the given position. bind fills the three texts and replaces
 * both click handlers on every bind, so a recycled holder always reports the bean it now shows.
 * The handlers read the listener fields when a tap happens, not when the row is bound.
 */
package com.obneria.talentapp.view.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.TaskListBean;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * Rows of one day's tasks. A row tap reports the task, its delete action reports the position and
 * the task id.
 */
public class TaskAdapter extends FooterAdapter<TaskListBean.ParmaBean> {
    /**
     * Set by setOnTaskClickListener and read only when a delete view is clicked, so setting it
     * after rows are shown still reaches them.
     */
    private OnTaskClickListener onTaskClickListener;
    /**
     * Set by setOnTaskReadClickListener and read only at row-tap time, like the delete listener.
     */
    private OnTaskReadClickListener onTaskReadClickListener;

    public TaskAdapter(List<TaskListBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and attachToRoot is false because
        // RecyclerView adds the row to itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
    }

    /**
     * position indexes beanList directly. The cast holds because onCreateItemHolder makes only
     * ItemViewHolder instances.
     */
    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
    }

    /**
     * Finds the four views once per holder, so binding a recycled row only sets texts and
     * listeners.
     */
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

        /**
         * bean is final so both anonymous handlers capture the bean bound now; the next bind
         * installs new handlers over these.
         */
        void bind(final TaskListBean.ParmaBean bean) {
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());
            timeTv.setText(bean.getTime());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole bean goes out, so the receiver needs no position lookup.
                    onTaskReadClickListener.onClick(bean);
                }
            });
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current position, since rows above may have been removed meanwhile.
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION once the row has been removed or while
                    // its position is pending, and such a tap is dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        // The id comes from the captured bean, while the position is the live one,
                        // so both still match the same row after earlier rows are removed.
                        onTaskClickListener.onClick(position, bean.getId());
                    }
                }
            });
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

    /**
     * Row tap: receives the bound bean itself.
     */
    public interface OnTaskReadClickListener {
        void onClick(TaskListBean.ParmaBean bean);
    }
}
