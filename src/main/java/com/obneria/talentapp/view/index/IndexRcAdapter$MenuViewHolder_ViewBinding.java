/*
 * Finds the nested grid RecyclerView of the menu row by id and assigns it to a MenuViewHolder;
 * unbind clears that field again.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IndexRcAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private IndexRcAdapter.MenuViewHolder target;

  @UiThread
  public IndexRcAdapter$MenuViewHolder_ViewBinding(IndexRcAdapter.MenuViewHolder target,
      View source) {
    this.target = target;

    target.grcView = Utils.findRequiredViewAsType(source, R.id.grcView, "field 'grcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRcAdapter.MenuViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grcView = null;
  }
}
