/*
 * Binds ReadTaskActivity's tTitleTv, contentTv and timeTv labels and sends clicks on modifyIv to
 * the no-argument onViewClicked. The parent binding is built first and unbound last.
 */
package com.obneria.talentapp.view.task;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class ReadTaskActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ReadTaskActivity target;

  private View modifyIvView;

  @UiThread
  public ReadTaskActivity_ViewBinding(ReadTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTaskActivity_ViewBinding(final ReadTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tTitleTv = Utils.findRequiredViewAsType(source, R.id.tTitleTv, "field 'tTitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // modifyIv is click-only; the activity holds no field for it, so modifyIvView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.modifyIv, "method 'onViewClicked'");
    modifyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReadTaskActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tTitleTv = null;
    target.contentTv = null;
    target.timeTv = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    modifyIvView.setOnClickListener(null);
    modifyIvView = null;

    super.unbind();
  }
}
