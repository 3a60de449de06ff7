/*
 * Binds three click-only views of SetActivity, versionRl, logoutBtn and aboutRl, each to
 * onViewClicked(View); this binding gives the activity no view fields. unbind removes the three
 * listeners and then calls the parent's unbind.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class SetActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SetActivity target;

  /**
   * Views are held here only so unbind can remove their listeners.
   */
  private View versionRlView;
  private View logoutBtnView;
  private View aboutRlView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    // The parent binding receives the same source view and binds first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no versionRl, so a missing row fails at bind time rather than on
    // click.
    view = Utils.findRequiredView(source, R.id.versionRl, "method 'onViewClicked'");
    versionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onViewClicked'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutRl, "method 'onViewClicked'");
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind stop at the null check.
    this.target = null;

    versionRlView.setOnClickListener(null);
    versionRlView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;

    super.unbind();
  }
}
