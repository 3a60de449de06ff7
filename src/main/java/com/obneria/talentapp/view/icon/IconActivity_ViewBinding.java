/*
 * Binds IconActivity's list and routes its button clicks to onViewClicked on top of the parent
 * toolbar bindings. unbind clears these in reverse, detaching the listener before handing off to
 * the parent.
 */
package com.obneria.talentapp.view.icon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class IconActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private IconActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View buttonView;

  @UiThread
  public IconActivity_ViewBinding(IconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconActivity_ViewBinding(final IconActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    // The quoted text names the handler method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;

    // Removing the listener drops its reference to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
