/*
 * Butter Knife binding for a SearchContentActivity. It fills the activity's search field, app bar,
 * toolbar, tab layout and pager from a view and wires the back button to onViewClicked. unbind
 * clears all of these and removes the listener.
 */
package com.obneria.talentapp.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.view.YcEditText;

public class SearchContentActivity_ViewBinding implements Unbinder {
  private SearchContentActivity target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View backIvView;

  @UiThread
  public SearchContentActivity_ViewBinding(SearchContentActivity target) {
    // Binds against the activity's window decor view, so it must run after the content view is
    // set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContentActivity_ViewBinding(final SearchContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing, naming the field in
    // the message.
    target.searchEv = Utils.findRequiredViewAsType(source, R.id.searchEv, "field 'searchEv'", YcEditText.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEv = null;
    target.appBarLayout = null;
    target.toolBar = null;
    target.tabLayout = null;
    target.vPager = null;

    // The listener is removed before the reference is dropped, so the back button no longer calls
    // into the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
