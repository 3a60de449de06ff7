/*
 * Binds UserInfoActivity's six display views and one row, uInfoRl1, to its fields, and routes
 * clicks on five rows, uInfoRl0 through uInfoRl4, to onViewClicked(View). Only uInfoRl1 is both a
 * field and a click target; the other rows are held only here. The parent binding runs first in
 * the constructor and last in unbind.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private UserInfoActivity target;

  /**
   * One reference per clickable row, kept so unbind can detach each listener.
   */
  private View uInfoRl1View;
  private View uInfoRl0View;
  private View uInfoRl2View;
  private View uInfoRl3View;
  private View uInfoRl4View;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // saveTv and picIv are bound as fields only; no listener is set on them here.
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'saveTv'", TextView.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.picIv, "field 'picIv'", ImageView.class);
    target.rnameTv = Utils.findRequiredViewAsType(source, R.id.rnameTv, "field 'rnameTv'", TextView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.unameTv, "field 'unameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    // uInfoRl1's description names both the field and the method, because the failure message
    // covers both uses of this lookup.
    view = Utils.findRequiredView(source, R.id.uInfoRl1, "field 'uInfoRl1' and method 'onViewClicked'");
    // castView fails if the row is not a RelativeLayout, even though the listener would work on
    // any View.
    target.uInfoRl1 = Utils.castView(view, R.id.uInfoRl1, "field 'uInfoRl1'", RelativeLayout.class);
    uInfoRl1View = view;
    // All five listeners call the same onViewClicked with the tapped row as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uInfoRl0, "method 'onViewClicked'");
    uInfoRl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uInfoRl2, "method 'onViewClicked'");
    uInfoRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uInfoRl3, "method 'onViewClicked'");
    uInfoRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uInfoRl4, "method 'onViewClicked'");
    uInfoRl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing means a second unbind stops at the check above.
    this.target = null;

    target.saveTv = null;
    target.picIv = null;
    target.rnameTv = null;
    target.unameTv = null;
    target.phoneTv = null;
    target.sexTv = null;
    target.uInfoRl1 = null;

    // Listeners are removed from all five rows, including the four the activity never held as
    // fields.
    uInfoRl1View.setOnClickListener(null);
    uInfoRl1View = null;
    uInfoRl0View.setOnClickListener(null);
    uInfoRl0View = null;
    uInfoRl2View.setOnClickListener(null);
    uInfoRl2View = null;
    uInfoRl3View.setOnClickListener(null);
    uInfoRl3View = null;
    uInfoRl4View.setOnClickListener(null);
    uInfoRl4View = null;

    // The parent's unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
