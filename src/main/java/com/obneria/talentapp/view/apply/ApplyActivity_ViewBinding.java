/*
 * Binds ApplyActivity's tab strip and pager from its view tree after the parent toolbar bindings,
 * and clears them again on unbind.
 */
package com.obneria.talentapp.view.apply;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class ApplyActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    // The parent binds its own fields first, and it is unbound last in unbind.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has a different type. The quoted text names the
    // field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vPager = null;

    super.unbind();
  }
}
