package com.obneria.talentapp.view.search;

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
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.support.WebViewActivity;

import java.util.List;

/**
 * Icons found in the local database, plus a footer that shows loading or no more. A tap opens the
 * icon's page as the home menu does: signed in, with the icon and user ids added; otherwise the
 * login screen.
 */
public class ApplyAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public boolean noMore;
    private List<IconBean> beanList;

    public ApplyAdapter(List<IconBean> beanList) {
        this.beanList = beanList;
    }

    public void setBeanList(List<IconBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_search_icon, parent, false));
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
        ImageView iconIv;
        TextView nameTv;

        ItemViewHolder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.iconIv);
            nameTv = view.findViewById(R.id.nameTv);
        }

        void bind(final IconBean bean) {
            ImageLoader.loadnoCC(itemView.getContext(), bean.getIcon(), iconIv);
            nameTv.setText(bean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                        context.startActivity(new Intent(context, LoginActivity.class).putExtra("login", 149));
                        return;
                    }
                    String url = bean.getUrl();
                    url += (url.contains("?") ? "&id=" : "?id=") + bean.getIconId()
                            + "&uid=" + SharedPreferenceUtils.getInstance().getUserId();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("url", url);
                    context.startActivity(intent);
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
