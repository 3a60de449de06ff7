/*
 * Lists the current user's comments, one row per CommentListBean.ParmaBean, using the
 * my_comment_item layout. Each row takes its text and time from its own bean, but its name and
 * avatar come from the stored profile in SharedPreferenceUtils, so every row shows the same user.
 */
package com.obneria.talentapp.view.my;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.view.CircularImage;
import com.obneria.talentapp.source.bean.CommentListBean;

public class MyCommentAdapter extends RecyclerArrayAdapter<CommentListBean.ParmaBean> {
    public MyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListHolder(parent);
    }

    private class CommentListHolder extends BaseViewHolder<CommentListBean.ParmaBean> {
        private CircularImage ivHead;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;

        /**
         * The item views are looked up once, when the holder is created, and reused each time the
         * holder is bound to another bean.
         */
        CommentListHolder(ViewGroup parent) {
            super(parent, R.layout.my_comment_item);
            ivHead = $(R.id.iv_head);
            tvName = $(R.id.tv_name);
            tvContent = $(R.id.tv_content);
            tvTime = $(R.id.tv_time);
        }

        @Override
        public void setData(CommentListBean.ParmaBean bean) {
            tvContent.setText(bean.content);
            tvTime.setText(bean.addtime);
            // The name and head URL read here are the values MyFragment.showData stores, so they
            // change only after that profile fetch has run.
            tvName.setText(SharedPreferenceUtils.getInstance().getUserName());
            ImageLoader.load(getContext(), SharedPreferenceUtils.getInstance().getHeadUrl(), ivHead);
        }
    }
}
