/*
 * Binds AddTaskActivity's root layout, titleEv and contentEv fields and timeTv label, and sends
 * clicks on the submit button and the timeRl row to onViewClicked(View). The class extends the
 * toolbar binding, whose constructor runs first and whose unbind runs last.
 */
package com.obneria.talentapp.view.task;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class AddTaskActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private AddTaskActivity target;

  /**
   * Neither submitBtn nor timeRl is a field of the activity; these references exist only to detach
   * the listeners in unbind.
   */
  private View submitBtnView;
  private View timeRlView;

  @UiThread
  public AddTaskActivity_ViewBinding(AddTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.contentEv = Utils.findRequiredViewAsType(source, R.id.contentEv, "field 'contentEv'", EditText.class);
    target.titleEv = Utils.findRequiredViewAsType(source, R.id.titleEv, "field 'titleEv'", EditText.class);
    // timeTv is display-only here; the clickable element is the timeRl row, not the label.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both listeners share one handler, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.timeRl, "method 'onViewClicked'");
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes repeated unbind calls throw at the check.
    this.target = null;

    target.rootLayout = null;
    target.contentEv = null;
    target.titleEv = null;
    target.timeTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;

    super.unbind();
  }
}
