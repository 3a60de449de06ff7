/*
 * ButterKnife view binding for IconEditRcAdapter.ItemViewHolder. The constructor finds typeTv and
 * grcView in the item view and assigns them, failing if either id is absent or has another type,
 * and unbind sets both back to null.
 */
package com.obneria.talentapp.view.icon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IconEditRcAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IconEditRcAdapter.ItemViewHolder target;

  @UiThread
  public IconEditRcAdapter$ItemViewHolder_ViewBinding(IconEditRcAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.grcView = Utils.findRequiredViewAsType(source, R.id.grcView, "field 'grcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconEditRcAdapter.ItemViewHolder target = this.target;
    // Because target is cleared after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.grcView = null;
  }
}
