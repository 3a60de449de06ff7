/*
 * Finds MesDetailActivity's three TextViews by id, under its window's decor view or a given root
 * view, after the superclass has bound the toolbar; unbind clears them again.
 */
package com.obneria.talentapp.view.mes;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class MesDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MesDetailActivity target;

  @UiThread
  public MesDetailActivity_ViewBinding(MesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesDetailActivity_ViewBinding(MesDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not a
    // TextView.
    target.tTv = Utils.findRequiredViewAsType(source, R.id.tTv, "field 'tTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MesDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tTv = null;
    target.timeTv = null;
    target.contentTv = null;

    super.unbind();
  }
}
