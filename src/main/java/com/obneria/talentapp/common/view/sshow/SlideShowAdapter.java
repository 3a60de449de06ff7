/*
 * Serves the slide show's views as pager pages, adding each to the pager's container when shown
 * and removing it when dropped.
 */
package com.obneria.talentapp.common.view.sshow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * SlideShowView's pager: one page per view in the shared list, which the slide show fills later
 * and then announces with notifyDataSetChanged. A tap on a page reports its position.
 */
public class SlideShowAdapter extends PagerAdapter {
    private List<View> views;
    private SlideShowViewListener listener;

    public SlideShowAdapter(Context context, List<View> views, int size) {
        this.views = views;
    }

    public void setSlideShowViewListener(SlideShowViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // No view is made here; the page is the list's own view at that position.
        View view = views.get(position);
        // The listener is read at tap time, so one set after the page was built still gets the
        // tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // A view can have only one parent, so destroyItem must remove it before the pager asks for
        // this position again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface SlideShowViewListener {
        void onItemClick(int pagerPosition);
    }
}
