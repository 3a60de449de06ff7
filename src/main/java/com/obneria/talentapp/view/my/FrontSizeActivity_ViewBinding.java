/*
 * Binds FrontSizeActivity's four radio buttons and four row layouts to its fields and sends clicks
 * on each row to onViewClicked, after the superclass has bound the toolbar. Each row view is also
 * kept in a private field so unbind can remove its click listener. unbind then nulls the activity
 * fields and these references before the superclass unbinds.
 */
package com.obneria.talentapp.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;

public class FrontSizeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private FrontSizeActivity target;

  /**
   * Own references to the clickable rows, so unbind can still reach them after it has nulled the
   * activity's fields.
   */
  private View llCdView;
  private View llBigView;
  private View llMidView;
  private View llSmallView;

  @UiThread
  public FrontSizeActivity_ViewBinding(FrontSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrontSizeActivity_ViewBinding(final FrontSizeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rbCd = Utils.findRequiredViewAsType(source, R.id.rb_cd, "field 'rbCd'", RadioButton.class);
    // findRequiredView then castView: the same view fills the llCd field and takes the click
    // listener, and the error text names both if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_cd, "field 'llCd' and method 'onViewClicked'");
    target.llCd = Utils.castView(view, R.id.ll_cd, "field 'llCd'", LinearLayout.class);
    llCdView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes the tapped view to doClick,
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rbBig = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rbBig'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_big, "field 'llBig' and method 'onViewClicked'");
    target.llBig = Utils.castView(view, R.id.ll_big, "field 'llBig'", LinearLayout.class);
    llBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rbMid = Utils.findRequiredViewAsType(source, R.id.rb_mid, "field 'rbMid'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_mid, "field 'llMid' and method 'onViewClicked'");
    target.llMid = Utils.castView(view, R.id.ll_mid, "field 'llMid'", LinearLayout.class);
    llMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_small, "field 'llSmall' and method 'onViewClicked'");
    target.llSmall = Utils.castView(view, R.id.ll_small, "field 'llSmall'", LinearLayout.class);
    llSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FrontSizeActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCd = null;
    target.llCd = null;
    target.rbBig = null;
    target.llBig = null;
    target.rbMid = null;
    target.llMid = null;
    target.rbSmall = null;
    target.llSmall = null;

    // Removing the listeners stops the rows from calling into the activity once unbound.
    llCdView.setOnClickListener(null);
    llCdView = null;
    llBigView.setOnClickListener(null);
    llBigView = null;
    llMidView.setOnClickListener(null);
    llMidView = null;
    llSmallView.setOnClickListener(null);
    llSmallView = null;

    super.unbind();
  }
}
