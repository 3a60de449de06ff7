/*
 * Binds RegisterActivity's three YcEditText fields, root layout and sendVerBtn, and routes clicks
 * on sendVerBtn, closeIv and registerBtn to onViewClicked(View) with the tapped view. It has no
 * parent binding, so the constructor does all the lookups and unbind clears everything itself.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.view.YcEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a null here makes any later unbind throw.
   */
  private RegisterActivity target;

  private View sendVerBtnView;
  private View closeIvView;
  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", YcEditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", YcEditText.class);
    target.verCodeEt = Utils.findRequiredViewAsType(source, R.id.verCodeEt, "field 'verCodeEt'", YcEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    // A single lookup serves both the sendVerBtn field and its click listener.
    view = Utils.findRequiredView(source, R.id.sendVerBtn, "field 'sendVerBtn' and method 'onViewClicked'");
    target.sendVerBtn = Utils.castView(view, R.id.sendVerBtn, "field 'sendVerBtn'", Button.class);
    sendVerBtnView = view;
    // The debouncing listener lets one click through and ignores others until the main thread
    // re-enables clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // closeIv and registerBtn are click-only, so their views are kept only in this binding's
    // fields, for unbind.
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.pwdEt = null;
    target.verCodeEt = null;
    target.rootLayout = null;
    // sendVerBtn is cleared from the activity, but sendVerBtnView keeps the view until its
    // listener is removed just below.
    target.sendVerBtn = null;

    sendVerBtnView.setOnClickListener(null);
    sendVerBtnView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
