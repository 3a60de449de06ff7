/*
 * Computes item spacing for a three-column grid. Only the first row gets space above (23dp), and
 * no bottom offset is set. The outer columns get 22dp at the edge and 11dp inside, so neighbouring
 * items are 11 + 11 = 22dp apart, matching the edge margin.
 */
package com.obneria.talentapp.view.policy;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obneria.talentapp.common.utils.ScreenUtils;

public class PolicyDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view)<3){
            outRect.top= ScreenUtils.dp2px(view.getContext(),23f);
        }
        // The column comes from position % 3: position 5 gives 2, the right column, with 11dp left
        // and 22dp right.
        if (parent.getChildAdapterPosition(view)%3==0){
            outRect.left=ScreenUtils.dp2px(view.getContext(),22f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),11f);
        }else if (parent.getChildAdapterPosition(view)%3==1){
            outRect.left=ScreenUtils.dp2px(view.getContext(),11f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),11f);

        }else {
            outRect.left=ScreenUtils.dp2px(view.getContext(),11f);
            outRect.right=ScreenUtils.dp2px(view.getContext(),22f);
        }

    }
}
