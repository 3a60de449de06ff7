/*
 * Connects NewIndexFragment to its inflated layout. The constructor finds each required view by
 * id, assigns it to the fragment's fields, and gives the scan, search and ll_edit views click
 * listeners that forward to onViewClicked. unbind undoes this by nulling the fragment's fields and
 * removing the three listeners, and it can run only once per instance.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obneria.talentapp.R;

public class NewIndexFragment_ViewBinding implements Unbinder {
    private NewIndexFragment target;

    /**
     * Kept only so unbind can remove the click listeners these views hold.
     */
    private View scanIvView;
    private View searchIvView;
    private View llEditView;

    @UiThread
    public NewIndexFragment_ViewBinding(final NewIndexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message,
        // so a layout without this view fails at bind time.
        view = Utils.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
        target.scanIv = Utils.castView(view, R.id.scanIv, "field 'scanIv'", ImageView.class);
        scanIvView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchIv, "field 'searchIv' and method 'onViewClicked'");
        target.searchIv = Utils.castView(view, R.id.searchIv, "field 'searchIv'", ImageView.class);
        searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", SlidingTabLayout.class);
        // ll_edit is bound both to a field and to onViewClicked, like the two image views.
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
        target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        llEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewIndexFragment target = this.target;
        // A second call throws, since the first one clears target; NewIndexFragment calls unbind
        // once in each onDestroyView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scanIv = null;
        target.searchIv = null;
        target.toolBar = null;
        target.appBarLayout = null;
        target.tbMain = null;
        target.llEdit = null;
        target.vpMain = null;
        target.llProgress = null;

        // The listeners capture target, so they are removed to keep the views from holding the
        // fragment.
        scanIvView.setOnClickListener(null);
        scanIvView = null;
        searchIvView.setOnClickListener(null);
        searchIvView = null;
        llEditView.setOnClickListener(null);
        llEditView = null;
    }
}
