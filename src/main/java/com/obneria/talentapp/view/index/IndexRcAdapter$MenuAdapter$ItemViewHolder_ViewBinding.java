/*
 * Finds the root layout, icon image and title text of one menu grid cell in the source view and
 * stores them in an ItemViewHolder's fields. unbind drops them again. Each lookup carries the
 * field's name for the error raised when its id is absent or of another type.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IndexRcAdapter$MenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IndexRcAdapter.MenuAdapter.ItemViewHolder target;

  @UiThread
  public IndexRcAdapter$MenuAdapter$ItemViewHolder_ViewBinding(
      IndexRcAdapter.MenuAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRcAdapter.MenuAdapter.ItemViewHolder target = this.target;
    // Because target is cleared first, calling unbind a second time throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.iconIv = null;
    target.titleTv = null;
  }
}
