/*
 * Binds PwdActivity's phoneEv, verEt, pwdEt and confirmPwdEt fields, the phoneTv label, sendVerBtn
 * and the root layout. Clicks on sendVerBtn and submitBtn go to onViewClicked(View). It extends
 * the toolbar binding, so the parent's constructor binds first and the parent's unbind runs last.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;
import com.obneria.talentapp.common.view.YcEditText;

public class PwdActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PwdActivity target;

  /**
   * This is the same view as target.sendVerBtn; this copy outlives the field clearing in unbind
   * until its listener is removed.
   */
  private View sendVerBtnView;
  private View submitBtnView;

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdActivity_ViewBinding(final PwdActivity target, View source) {
    // Java requires the parent constructor to run first, and it receives the same source view.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and type-checks its view, failing with the quoted
    // description if the id is missing or the type differs.
    target.phoneEv = Utils.findRequiredViewAsType(source, R.id.phoneEv, "field 'phoneEv'", YcEditText.class);
    target.verEt = Utils.findRequiredViewAsType(source, R.id.verEt, "field 'verEt'", YcEditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendVerBtn, "field 'sendVerBtn' and method 'onViewClicked'");
    target.sendVerBtn = Utils.castView(view, R.id.sendVerBtn, "field 'sendVerBtn'", Button.class);
    sendVerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", YcEditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirmPwdEt, "field 'confirmPwdEt'", YcEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    // submitBtn is bound only for its click; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwdActivity target = this.target;
    // Without this guard, a second unbind would reach a null sendVerBtnView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEv = null;
    target.verEt = null;
    target.phoneTv = null;
    target.sendVerBtn = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.rootLayout = null;

    sendVerBtnView.setOnClickListener(null);
    sendVerBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // The parent unbind comes last, after this class has dropped its own references.
    super.unbind();
  }
}
