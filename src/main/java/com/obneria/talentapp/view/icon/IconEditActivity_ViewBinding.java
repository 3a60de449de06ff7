/*
 * Binds IconEditActivity's label, its two lists and its save button on top of the parent toolbar
 * bindings, routing save clicks to onViewClicked. unbind clears the fields and detaches the
 * listener before calling the parent's unbind. Calling unbind a second time throws.
 */
package com.obneria.talentapp.view.icon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class IconEditActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private IconEditActivity target;

  /**
   * Kept so that unbind can detach the save listener.
   */
  private View saveBtnView;

  @UiThread
  public IconEditActivity_ViewBinding(IconEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconEditActivity_ViewBinding(final IconEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view type differs, naming the quoted field in
    // the error.
    target.myIconTv = Utils.findRequiredViewAsType(source, R.id.myIconTv, "field 'myIconTv'", TextView.class);
    target.grcView = Utils.findRequiredViewAsType(source, R.id.grcView, "field 'grcView'", RecyclerView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    // If the save button is missing, the error names the method that needed it.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'");
    saveBtnView = view;
    // The debouncing listener ignores a repeated click that arrives before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IconEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myIconTv = null;
    target.grcView = null;
    target.rcView = null;

    // Detaching the listener drops its reference to the activity.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    super.unbind();
  }
}
