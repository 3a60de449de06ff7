package com.obneria.talentapp.view.policy;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneria.talentapp.common.utils.ScreenUtils;

/**
 * Two-column grid spacing: 12dp at the screen edges and 6dp on the inner side, so the gap between
 * the columns is also 12dp. Every cell gets a 12dp bottom gap, and the first row a 12dp top gap.
 */
public class Decoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int edge = ScreenUtils.dp2px(view.getContext(), 12f);
        int inner = ScreenUtils.dp2px(view.getContext(), 6f);
        if (position < 2) {
            outRect.top = edge;
        }
        outRect.bottom = edge;
        if (position % 2 == 0) {
            outRect.left = edge;
            outRect.right = inner;
        } else {
            outRect.left = inner;
            outRect.right = edge;
        }
    }
}
