/*
 * Binds IdCardActivity's views, two of which are clickable: picIv and submitBtn both call the same
 * onViewClicked(View), which receives the clicked view as its argument. Binding runs in the
 * two-argument constructor after the parent binding. unbind clears the activity's fields and
 * listeners before the parent's unbind.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;
import com.obneria.talentapp.common.view.YcEditText;

public class IdCardActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private IdCardActivity target;

  /**
   * Kept only so unbind can detach the listener; picIv itself is also stored on the activity.
   */
  private View picIvView;
  private View submitBtnView;

  @UiThread
  public IdCardActivity_ViewBinding(IdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardActivity_ViewBinding(final IdCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.rnameEt = Utils.findRequiredViewAsType(source, R.id.rnameEt, "field 'rnameEt'", YcEditText.class);
    target.idnumEt = Utils.findRequiredViewAsType(source, R.id.idnumEt, "field 'idnumEt'", YcEditText.class);
    view = Utils.findRequiredView(source, R.id.picIv, "field 'picIv' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the given description if
    // it is not.
    target.picIv = Utils.castView(view, R.id.picIv, "field 'picIv'", ImageView.class);
    picIvView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcardTv, "field 'idcardTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", YcEditText.class);
    // Submit is bound only for its click; the activity has no field for it, so submitBtnView is
    // its only reference here.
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
    IdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.rnameEt = null;
    target.idnumEt = null;
    target.picIv = null;
    target.idcardTv = null;
    target.emailEt = null;

    // Removing the listeners drops the anonymous classes' references to target.
    picIvView.setOnClickListener(null);
    picIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
