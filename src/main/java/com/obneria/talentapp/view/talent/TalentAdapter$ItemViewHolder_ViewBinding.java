/*
 * Binds an ItemViewHolder's picIv field to the ImageView with id picIv inside the holder's view,
 * and clears that field again on unbind. The constructor fails through findRequiredViewAsType if
 * that view is missing or has another type.
 */
package com.obneria.talentapp.view.talent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class TalentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TalentAdapter.ItemViewHolder target;

  @UiThread
  public TalentAdapter$ItemViewHolder_ViewBinding(TalentAdapter.ItemViewHolder target, View view) {
    this.target = target;

    target.picIv = Utils.findRequiredViewAsType(view, R.id.picIv, "field 'picIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentAdapter.ItemViewHolder target = this.target;
    // The target reference doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIv = null;
  }
}
