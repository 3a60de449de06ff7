/*
 * Finds CommentListActivity's EasyRecyclerView under rv_main after the superclass has bound the
 * toolbar, and clears it in unbind, which may run only once.
 */
package com.obneria.talentapp.view.my;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class CommentListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws, naming field rvMain, if rv_main is absent or is not an EasyRecyclerView.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;

    super.unbind();
  }
}
