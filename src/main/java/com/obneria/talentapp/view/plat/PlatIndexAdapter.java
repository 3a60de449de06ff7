/*
 * Lists platforms through FooterAdapter, each row showing the small picture, name and address. A
 * tap starts PlatActivity with the row's id, name, address and picture as extras.
 */
package com.obneria.talentapp.view.plat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.PlatIndexBean;
import com.obneria.talentapp.view.FooterAdapter;

import java.util.List;

/**
 * Platform rows. A tap opens the platform.
 */
public class PlatIndexAdapter extends FooterAdapter<PlatIndexBean.ParmaBean> {

    /**
     * The list is handed to FooterAdapter, which holds it as beanList.
     */
    public PlatIndexAdapter(List<PlatIndexBean.ParmaBean> beanList) {
        super(beanList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plat_index, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(beanList.get(position));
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
            // The same small picture is also passed on to the platform screen.
            ImageLoader.load(itemView.getContext(), bean.getSmallpic(), picIv);
            nameTv.setText(bean.getClassname());
            addressTv.setText(bean.getAddress());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras PlatActivity reads.
                    Context context = v.getContext();
                    // classid identifies the platform; name, address and picture travel with it.
                    context.startActivity(new Intent(context, PlatActivity.class)
                            .putExtra("classid", bean.getClassid())
                            .putExtra("classname", bean.getClassname())
                            .putExtra("address", bean.getAddress())
                            .putExtra("smallpic", bean.getSmallpic()));
                }
            });
        }
    }
}
