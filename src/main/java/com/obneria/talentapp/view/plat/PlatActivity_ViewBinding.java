/*
 * Binds PlatActivity's toolbar, header picture and title, tab bar, pager and the collapsing app
 * bar views into its fields. No click handlers are set, and unbind clears all seven fields once.
 */
package com.obneria.talentapp.view.plat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class PlatActivity_ViewBinding implements Unbinder {
  private PlatActivity target;

  @UiThread
  public PlatActivity_ViewBinding(PlatActivity target) {
    // The activity form looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatActivity_ViewBinding(PlatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.picIv, "field 'picIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    // The collapsing layout and app bar are bound alongside the toolbar they wrap.
    target.collToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collToolbarLayout, "field 'collToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity keeps no views after unbinding.
    target.toolBar = null;
    target.picIv = null;
    target.titleTv = null;
    target.tabLayout = null;
    target.vPager = null;
    target.collToolbarLayout = null;
    target.appBarLayout = null;
  }
}
