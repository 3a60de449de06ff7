/*
 * Computes item spacing for a three-column grid. Items in the first row get 53dp above them, every
 * item gets 53dp below, and the outer columns get 20dp at the screen edge and 10dp inside. That
 * makes the gap between two neighbouring items 10 + 10 = 20dp, the same as the edge margin.
 */
package com.obneria.talentapp.view.policy;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneria.talentapp.common.utils.ScreenUtils;

public class Policy2Decoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adapter positions 0 to 2 form the first row; a view without an adapter position gets -1,
        // which also passes this check and, as -1 % 3 is -1 in Java, takes the last branch below.
        if (parent.getChildAdapterPosition(view)<3){
            outRect.top= ScreenUtils.dp2px(view.getContext(),53f);
        }
        outRect.bottom= ScreenUtils.dp2px(view.getContext(),53f);
        // The column comes from position % 3: position 4 gives 1, the middle column, with 10dp on
        // both sides.
        if (parent.getChildAdapterPosition(view)%3==0){
            outRect.left=ScreenUtils.dp2px(view.getContext(),20f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),10f);
        }else if (parent.getChildAdapterPosition(view)%3==1){
            outRect.left=ScreenUtils.dp2px(view.getContext(),10f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),10f);

        }else {
            outRect.left=ScreenUtils.dp2px(view.getContext(),10f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),20f);
        }

    }
}
