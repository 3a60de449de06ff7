/*
 * Builds one article row from part_news_item and refills it on each call to bind, so a single
 * holder can be reused for different articles as RecyclerView recycles rows.
 */
package com.obneria.talentapp.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.view.support.WebViewActivity;

/**
 * An article row of the lists: title, a line of info and, when there is one, a picture. A tap
 * opens the article.
 */
public class ArticleHolder extends RecyclerView.ViewHolder {
    private ImageView picIv;
    private TextView titleTv;
    private TextView infoTv;

    public ArticleHolder(ViewGroup parent) {
        // Passes false for attaching to the parent because RecyclerView adds rows itself. The
        // parent is still used for layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_news_item, parent, false));
        picIv = itemView.findViewById(R.id.picIv);
        titleTv = itemView.findViewById(R.id.titleTv);
        infoTv = itemView.findViewById(R.id.infoTv);
    }

    public void bind(String pic, String title, String info, final int id, final String url) {
        titleTv.setText(title);
        infoTv.setText(info);
        // isEmpty is true for both null and "". Either one hides the picture with GONE, so the
        // text takes its space.
        if (TextUtils.isEmpty(pic)) {
            picIv.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may still be GONE from an
            // earlier article without a picture.
            picIv.setVisibility(View.VISIBLE);
            ImageLoader.load(itemView.getContext(), pic, picIv);
        }
        // The listener is replaced on every bind, so a recycled row opens the current article's id
        // and url. Those parameters are final so the anonymous listener can capture them.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openArticle(v.getContext(), id, url);
            }
        });
    }
}
