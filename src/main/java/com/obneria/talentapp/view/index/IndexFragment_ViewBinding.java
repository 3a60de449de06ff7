/*
 * Wires an IndexFragment's view fields and click handling to the views inside a given root view,
 * and undoes that wiring on unbind. The constructor looks up seven required views by id and
 * assigns them to the fragment. It also gives three of them, the scan icon, search icon and
 * floating button, a click listener that calls the fragment's onViewClicked. Those three views are
 * kept here so that unbind can detach their listeners. unbind may run only once per instance.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private IndexFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231050;

  private View view2131231059;

  private View view2131230866;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
    target.scanIv = Utils.castView(view, R.id.scanIv, "field 'scanIv'", ImageView.class);
    view2131231050 = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views call this one method, so it must tell them apart by the
        // clicked view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.searchIv, "field 'searchIv'", ImageView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener is set on this view, so no reference to it is kept here.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.faBtn, "field 'faBtn' and method 'onViewClicked'");
    target.faBtn = Utils.castView(view, R.id.faBtn, "field 'faBtn'", FloatingActionButton.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanIv = null;
    target.searchIv = null;
    target.rcView = null;
    target.srLayout = null;
    target.faBtn = null;
    target.toolBar = null;
    target.appBarLayout = null;

    // Removing the listeners drops their references to the fragment.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
