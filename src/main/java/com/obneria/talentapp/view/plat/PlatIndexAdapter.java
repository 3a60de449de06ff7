package com.obneria.talentapp.view.plat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.PlatIndexBean;

import java.util.List;

/**
 * Platform rows plus a footer that shows loading or no more. A tap opens the platform.
 */
public class PlatIndexAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<PlatIndexBean.ParmaBean> beanList;

    public PlatIndexAdapter(List<PlatIndexBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<PlatIndexBean.ParmaBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_plat_index, parent, false));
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
        return beanList == null ? 0 : beanList.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picIv;
        TextView nameTv;
        TextView addressTv;

        ItemViewHolder(View view) {
            super(view);
            picIv = view.findViewById(R.id.picIv);
            nameTv = view.findViewById(R.id.nameTv);
            addressTv = view.findViewById(R.id.addressTv);
        }

        void bind(final PlatIndexBean.ParmaBean bean) {
            ImageLoader.load(itemView.getContext(), bean.getSmallpic(), picIv);
            nameTv.setText(bean.getClassname());
            addressTv.setText(bean.getAddress());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras PlatActivity reads: the platform's class id, name, address and
                    // picture.
                    Context context = v.getContext();
                    context.startActivity(new Intent(context, PlatActivity.class)
                            .putExtra("classid", bean.getClassid())
                            .putExtra("classname", bean.getClassname())
                            .putExtra("address", bean.getAddress())
                            .putExtra("smallpic", bean.getSmallpic()));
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
}
