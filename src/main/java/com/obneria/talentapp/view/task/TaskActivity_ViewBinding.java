/*
 * Binds TaskActivity's RecyclerView rcView, the nTaskView layout, dateTv, editIv and the
 * SwipeRefreshLayout srLayout, and routes clicks on dateTv, editIv and creatBtn to
 * onViewClicked(View). The parent binding runs first in the constructor and last in unbind. This
 * class removes its three listeners before the parent's unbind.
 */
package com.obneria.talentapp.view.task;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class TaskActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TaskActivity target;

  /**
   * Listener holders for unbind; dateTv and editIv are also fields of the activity, but creatBtn
   * is not.
   */
  private View dateTvView;
  private View editIvView;
  private View creatBtnView;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.nTaskView = Utils.findRequiredViewAsType(source, R.id.nTaskView, "field 'nTaskView'", RelativeLayout.class);
    // castView checks dateTv as a TextView because the activity stores it as one; the listener
    // itself only needs a View.
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern applies to editIv: one lookup feeds both the field and the listener, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.editIv, "field 'editIv' and method 'onViewClicked'");
    target.editIv = Utils.castView(view, R.id.editIv, "field 'editIv'", ImageView.class);
    editIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // srLayout is bound as a field only; no listener is attached to it here.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    // creatBtn is found with a method-only description, so a missing id reports only the click
    // method.
    view = Utils.findRequiredView(source, R.id.creatBtn, "method 'onViewClicked'");
    creatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws at the null check above.
    this.target = null;

    target.rcView = null;
    target.nTaskView = null;
    target.dateTv = null;
    target.editIv = null;
    target.srLayout = null;

    dateTvView.setOnClickListener(null);
    dateTvView = null;
    editIvView.setOnClickListener(null);
    editIvView = null;
    creatBtnView.setOnClickListener(null);
    creatBtnView = null;

    super.unbind();
  }
}
