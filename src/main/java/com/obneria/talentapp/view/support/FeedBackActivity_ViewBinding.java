/*
 * Wires FeedBackActivity's two EditText fields, submit button and root layout into its fields with
 * ButterKnife, and sends debounced submit clicks to onViewClicked. The two-argument constructor
 * does all the binding after the parent binding. unbind clears the fields and the listener, then
 * calls the parent's unbind.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private FeedBackActivity target;

  private View submitBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Binds against the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.SuggestEv = Utils.findRequiredViewAsType(source, R.id.SuggestEv, "field 'SuggestEv'", EditText.class);
    target.contactEv = Utils.findRequiredViewAsType(source, R.id.contactEv, "field 'contactEv'", EditText.class);
    // findRequiredView throws if submitBtn is absent, and its message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SuggestEv = null;
    target.contactEv = null;
    target.submitBtn = null;
    target.rootLayout = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
