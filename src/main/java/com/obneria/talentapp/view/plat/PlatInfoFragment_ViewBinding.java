/*
 * Binds PlatInfoFragment's list and refresh layout into its fields, with no click handlers, and
 * clears them once on unbind.
 */
package com.obneria.talentapp.view.plat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class PlatInfoFragment_ViewBinding implements Unbinder {
  private PlatInfoFragment target;

  @UiThread
  public PlatInfoFragment_ViewBinding(PlatInfoFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or of another type.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatInfoFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.srLayout = null;
  }
}
