/*
 * Assigns NewJdFragment's rcView and srLayout from the inflated view when ButterKnife.bind runs,
 * and sets both back to null on unbind. The binding keeps its target only until unbind, so it can
 * be unbound once.
 */
package com.obneria.talentapp.view.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class NewJdFragment_ViewBinding implements Unbinder {
  private NewJdFragment target;

  @UiThread
  public NewJdFragment_ViewBinding(NewJdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewJdFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.srLayout = null;
  }
}
