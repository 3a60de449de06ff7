/*
 * An image carousel that advances by itself. initSlideShowView runs once per view. It copies each
 * bean's small picture URL and builds a ViewPager whose pages are the images with a copy of the
 * last image in front and a copy of the first image behind. It also adds one dot per real image.
 * When a swipe comes to rest on a copy page, the page listener jumps to the real twin without
 * animation, so swiping wraps around. An interval advances one page every 3000 ms on the main
 * thread. A touch or a detach stops it, and lifting the finger or reattaching starts a new one.
 */
package com.obneria.talentapp.common.view.sshow;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.view.support.WebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends RelativeLayout {

    private Context context;
    private ViewPager viewPager;

    /**
     * Holds N+2 pages: index 0 is the copy of the last image, indexes 1..N are the real images and
     * N+1 is the copy of the first. This list is handed to SlideShowAdapter, which is told about
     * changes through notifyDataSetChanged.
     */
    private List<View> views = new ArrayList<>();
    private ImageView imageView;
    /**
     * The ViewPager index that the idle jump and the timer move to, kept at a real page from 1 to
     * N.
     */
    private int mCurrentPosition = 0;

    /**
     * One URL per bean in bean order. A non-empty list marks the view as already initialised.
     */
    private List<String> imgs = new ArrayList<>();
    private SlideShowAdapter slideShowAdapter;
    private Disposable disposable;

    public SlideShowView(Context context) {
        super(context);
        this.context = context;
    }

    public SlideShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initSlideShowView(final List<IndexBean.ParmaBean.PicListBean> beanList) {
        // Any later call, even with new beans, returns here without changing the carousel.
        if(!imgs.isEmpty()){
            return;
        }
        for (IndexBean.ParmaBean.PicListBean bean : beanList) {
            imgs.add(bean.getSmallpic());
        }

        // 初始化
        View view = LayoutInflater.from(context).inflate(R.layout.layout_slide_show, null);
        viewPager = view.findViewById(R.id.view_pager);
        circle = view.findViewById(R.id.circle);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        slideShowAdapter = new SlideShowAdapter(context, views, size);
        viewPager.setAdapter(slideShowAdapter);
        initDatas();

        slideShowAdapter.setSlideShowViewListener(new SlideShowAdapter.SlideShowViewListener() {
            @Override
            public void onItemClick(int position) {
                // The leading copy shifts real pages up by one, so page p opens bean p-1. With 3
                // beans, tapping page 2 opens bean 1.
                IndexBean.ParmaBean.PicListBean bean = beanList.get(position - 1);
                Intent intent = new Intent();
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("title", "文章详情");
                intent.putExtra("share", true);
                context.startActivity(intent);
            }
        });

    }

    //下面的小圆点
    private LinearLayout circle;
    /**
     * One indicator per real image, and its index matches the real page index minus one.
     */
    private ImageView[] circles;
    /**
     * The number of real images. The timer uses it to wrap back to page 1.
     */
    private int size;
    /**
     * The index of the selected dot, derived as mCurrentPosition - 1.
     */
    private int pointpos;

    private void initDatas() {
        views.clear();
        imageView = new ImageView(context);
        // The leading copy of the last image, so a swipe back from the first real page has
        // something to land on.
        ImageLoader.load(context, imgs.get(imgs.size() - 1), imageView);
        views.add(imageView);
        for (int i = 0; i < imgs.size(); i++) {
            imageView = new ImageView(context);
            ImageLoader.load(context, imgs.get(i), imageView);
            views.add(imageView);
        }
        imageView = new ImageView(context);
        // The trailing copy of the first image, so a swipe forward from the last real page wraps.
        ImageLoader.load(context, imgs.get(0), imageView);
        views.add(imageView);

        slideShowAdapter.notifyDataSetChanged();

        size = imgs.size();
        circles = new ImageView[size];
        for (int i = 0; i < size; i++) {
            circles[i] = new ImageView(context);

            // The dot width, height and margins are raw pixels, not dp, so their size on screen
            // depends on the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(10, 0, 10, 0);
            circles[i].setLayoutParams(params);
            circles[i].setBackgroundResource(R.drawable.selector_slide_show_points);
            circle.addView(circles[i]);
        }
        //添加一个Change事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // lastPage is the index of the trailing copy. With 3 images it is 4: page 0 maps to
                // 3 (the real last image), page 4 maps to 1 (the real first image).
                int lastPage = views.size() - 1;
                mCurrentPosition = position;

                if (position == 0) {
                    mCurrentPosition = lastPage - 1;
                } else if (position == lastPage) {
                    mCurrentPosition = 1;
                }
                // With 3 images, real page 3 gives dot index 2. The loop marks only that dot
                // selected, and the selector drawable renders the selected state as filled.
                pointpos = mCurrentPosition - 1;
                //选择循环 用来设置哪个图片是实心 哪个图片是空心
                for (int i = 0; i < circles.length; i++) {
                    if (pointpos == i) {
                        circles[i].setSelected(true);
                    } else {
                        circles[i].setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for the idle state lets the swipe animation finish on the copy page
                // before this swaps it for the real twin without animation. Without this step the
                // pager could stop on a copy.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.setCurrentItem(mCurrentPosition, false);
                }
            }
        });
        // Starts on the first real image, so a swipe back to the leading copy is possible right
        // away.
        viewPager.setCurrentItem(1, false);
        // Starts the first timer. The timer is only ever started after the pages, dots and
        // listener exist.
        interval();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down stops auto-advance, and lifting it (or a parent taking the gesture) starts
        // a new timer.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (disposable != null) {
                    // Stops auto-advance while a finger is down. The ACTION_UP or ACTION_CANCEL
                    // case below creates a fresh subscription.
                    disposable.dispose();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interval();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every 3000 ms, moves one page forward without animation, on the main thread. The Disposable
     * is kept so a touch or a detach from the window can stop it.
     */
    private void interval() {
        Observable.interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The handle is saved when the subscription starts, so dispatchTouchEvent
                        // and onDetachedFromWindow cancel this exact subscription. Each new call
                        // to interval() overwrites it.
                        SlideShowView.this.disposable = disposable;
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    // With 3 images the page goes 1, 2, 3, and then 3 % 3 + 1 = 1.
                    @Override
                    public void accept(Long tick) throws Exception {
                        // After the last real image it goes back to page 1, since a move
                        // without animation onto the trailing copy gets no idle jump off it.
                        mCurrentPosition = mCurrentPosition % size + 1;
                        if (viewPager != null) {
                            viewPager.setCurrentItem(mCurrentPosition, false);
                        }
                    }
                }).subscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A carousel stopped by a detach turns again once it is back on screen.
        if (disposable != null && disposable.isDisposed()) {
            interval();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the timer so it stops moving the pager while the view is off screen.
        // onAttachedToWindow starts a new one if this view is attached again.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
