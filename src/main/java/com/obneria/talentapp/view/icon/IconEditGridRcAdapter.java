package com.obneria.talentapp.view.icon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.IconBean;

import java.util.List;

/**
 * Icon grid of the icon editor. Mode 0 shows the user's own icons: a tap takes the icon out of
 * this grid's list and reports its id and group. Mode 1 shows one group's icons: those already
 * among the customs are dimmed, and a tap on any other reports it.
 */
public class IconEditGridRcAdapter extends RecyclerView.Adapter<IconEditGridRcAdapter.ItemViewHolder> {
    private List<IconBean> data;
    private int mode;
    private List<IconBean> customs;
    private OnCustomItemClickListenner onCustomItemClickListenner;
    private OnDefaultItemClickListenner onDefaultItemClickListenner;

    /**
     * Keeps the list itself, so removals in mode 0 change the caller's list.
     */
    public IconEditGridRcAdapter(List<IconBean> data, int mode) {
        this.data = data;
        this.mode = mode;
    }

    /**
     * The user's current icons, against which mode 1 tells which icons are already chosen.
     */
    public void setCustoms(List<IconBean> customs) {
        this.customs = customs;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private boolean isChosen(IconBean bean) {
        for (IconBean custom : customs)
            if (custom.getIconId().equals(bean.getIconId()))
                return true;
        return false;
    }

    class ItemViewHolder extends BaseViewHolder<IconBean> {
        private ImageView iconIv;
        private TextView titleTv;
        private TextView markTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            markTv = itemView.findViewById(R.id.markTv);
        }

        @Override
        protected void bind(final IconBean bean) {
            ImageLoader.loadnoCC(itemView.getContext(), bean.getIcon(), iconIv);
            titleTv.setText(bean.getName());
            final boolean chosen = mode == 1 && isChosen(bean);
            markTv.setVisibility(chosen ? View.GONE : View.VISIBLE);
            markTv.setText(mode == 0 ? "-" : "+");
            // The children are dimmed, since a change animation resets the item view's alpha.
            iconIv.setAlpha(chosen ? 0.4f : 1f);
            titleTv.setAlpha(chosen ? 0.4f : 1f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    if (mode == 0) {
                        data.remove(position);
                        notifyItemRemoved(position);
                        onCustomItemClickListenner.onCustomItemClick(bean.getIconId(), bean.getGroupId());
                    } else if (!chosen) {
                        onDefaultItemClickListenner.onDefaultItemClick(bean);
                        // The listener adds it to the customs, so it now shows as chosen.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    public interface OnCustomItemClickListenner {
        void onCustomItemClick(Long iconId, int groupId);
    }

    public interface OnDefaultItemClickListenner {
        void onDefaultItemClick(IconBean bean);
    }

    public void setOnCustomItemClickListenner(OnCustomItemClickListenner onCustomItemClickListenner) {
        this.onCustomItemClickListenner = onCustomItemClickListenner;
    }

    public void setOnDefaultItemClickListenner(OnDefaultItemClickListenner onDefaultItemClickListenner) {
        this.onDefaultItemClickListenner = onDefaultItemClickListenner;
    }
}
