/*
 * Feeds a RecyclerView a run of picture cells followed by an add-more cell, loading each picture
 * path from picStrList with Glide. The row count comes only from itemCount, which setItemCount
 * sets apart from the list. getItemViewType splits those rows into pictures and the trailing
 * add-more cell. Clicking that cell reports its position to the registered OnAddMoreClickListener.
 */
package com.obneria.talentapp.view.talent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TalentAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    /**
     * Starts at 1, so until setItemCount is called the adapter shows only the add-more cell.
     */
    private int itemCount = 1;
    private OnAddMoreClickListener onAddMoreClickListener;
    private List<String> picStrList=new ArrayList<>();



    public TalentAdapter(List<String> picStrList){
        this.picStrList=picStrList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept here because ItemViewHolder.bind hands it to Glide; holders are created before they
        // are bound, so it is set by then.
        context = parent.getContext();
        switch (viewType) {
            case TYPE_ITEM:
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.part_talent_pic, parent, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.part_talent_add_more, parent, false));
            // Unreachable in practice, since getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picture rows read picStrList at the same position, so the list must hold an entry for
        // each picture row: itemCount minus one when itemCount is 2 to 9, and 9 when itemCount is
        // above 9.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ((ItemViewHolder) holder).bind(picStrList.get(position));
                break;
            case TYPE_FOOTER:
                ((FooterViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItemCount() == 1) {//当只有一个item的时候是type2
            return TYPE_FOOTER;
        } else if (getItemCount() > 9) {//超过9个item时，前9个是图片，其余是添加按钮
            return position < 9 ? TYPE_ITEM : TYPE_FOOTER;
        } else {
            // For itemCount 4, positions 0 to 2 are pictures and position 3 is the add-more cell.
            return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    class ItemViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.picIv)
        ImageView picIv;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bind(String path) {
            Glide.with(context).load(path).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(picIv);
        }

    }

    class FooterViewHolder extends BaseViewHolder<Integer> {

        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bind(final Integer position) {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddMoreClickListener != null) {
                        onAddMoreClickListener.onClick(position);
                    }
                }
            });
        }
    }

    public void setOnAddMoreClickListener(OnAddMoreClickListener onAddMoreClickListener) {
        this.onAddMoreClickListener = onAddMoreClickListener;
    }

    /**
     * Does not notify the RecyclerView, so the new count shows only after the view is refreshed.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public interface OnAddMoreClickListener {
        void onClick(int position);
    }

    /**
     * Replaces the list reference without touching itemCount, so both setters are needed to keep
     * rows and pictures in step.
     */
    public void setPicStrList(List<String> picStrList) {
        this.picStrList = picStrList;
    }

}
