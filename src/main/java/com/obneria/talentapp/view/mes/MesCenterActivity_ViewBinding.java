/*
 * Binds MesCenterActivity's message RecyclerView and SwipeRefreshLayout on top of the bindings its
 * parent ToolbarActivity binding makes, and clears both again in unbind.
 */
package com.obneria.talentapp.view.mes;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class MesCenterActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MesCenterActivity target;

  @UiThread
  public MesCenterActivity_ViewBinding(MesCenterActivity target) {
    // The activity form looks the views up under the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesCenterActivity_ViewBinding(MesCenterActivity target, View source) {
    // The parent binding runs first, so its views are bound before these.
    super(target, source);

    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MesCenterActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.srLayout = null;

    // This class's fields are cleared before the parent clears its own.
    super.unbind();
  }
}
