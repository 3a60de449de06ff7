/*
 * Looks up the info row's header text, title layout and detail list in the source view by id and
 * assigns them to an InfoViewHolder's fields. unbind then clears those fields. The string passed
 * with each lookup names the field in the error raised when that id is missing or has another
 * type.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IndexRcAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private IndexRcAdapter.InfoViewHolder target;

  @UiThread
  public IndexRcAdapter$InfoViewHolder_ViewBinding(IndexRcAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.headerTv, "field 'headerTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.titleRl, "field 'titleRl'", RelativeLayout.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detailLl, "field 'detailLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRcAdapter.InfoViewHolder target = this.target;
    // Nulling target before the fields means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
    target.titleRl = null;
    target.detailLl = null;
  }
}
