/*
 * ButterKnife binding for MyCollectionActivity: it finds the list and refresh views by id, stores
 * them in the activity's fields, and clears them again on unbind.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class MyCollectionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.sw_main, "field 'swMain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.swMain = null;

    super.unbind();
  }
}
