/*
 * Binds PlatIntroduceFragment's title, address and content text, three picture views and the
 * layout holding them, with no click handlers. unbind clears all seven fields and can run only
 * once.
 */
package com.obneria.talentapp.view.plat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class PlatIntroduceFragment_ViewBinding implements Unbinder {
  private PlatIntroduceFragment target;

  @UiThread
  public PlatIntroduceFragment_ViewBinding(PlatIntroduceFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The three picture views are bound one by one; picLl is their container.
    target.picIv1 = Utils.findRequiredViewAsType(source, R.id.picIv1, "field 'picIv1'", ImageView.class);
    target.picIv2 = Utils.findRequiredViewAsType(source, R.id.picIv2, "field 'picIv2'", ImageView.class);
    target.picIv3 = Utils.findRequiredViewAsType(source, R.id.picIv3, "field 'picIv3'", ImageView.class);
    target.picLl = Utils.findRequiredViewAsType(source, R.id.picLl, "field 'picLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatIntroduceFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no views after unbinding.
    target.titleTv = null;
    target.addressTv = null;
    target.contentTv = null;
    target.picIv1 = null;
    target.picIv2 = null;
    target.picIv3 = null;
    target.picLl = null;
  }
}
