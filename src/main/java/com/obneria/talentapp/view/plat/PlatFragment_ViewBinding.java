/*
 * Binds PlatFragment's toolbar, title, list and refresh layout. Taps on the title go through a
 * debounced listener to target.onViewClicked, and unbind clears the fields and detaches that
 * listener.
 */
package com.obneria.talentapp.view.plat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class PlatFragment_ViewBinding implements Unbinder {
  private PlatFragment target;

  /**
   * Kept only so unbind can remove the title's listener.
   */
  private View titleTvView;

  @UiThread
  public PlatFragment_ViewBinding(final PlatFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // The title is both a field and the one click target.
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments here, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleTv = null;
    target.rcView = null;
    target.srLayout = null;

    // Detaching the listener keeps the title from calling into the fragment after unbinding.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
  }
}
