/*
 * Attaches TalentActivity's view fields and its click handler to the views under a given root, and
 * detaches them again. The constructor looks up each view by id, failing if one is missing or has
 * the wrong type, and routes clicks on the submit button and the three info rows to onViewClicked.
 * unbind reverses that work and may be called only once.
 */
package com.obneria.talentapp.view.talent;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;
import com.obneria.talentapp.common.view.YcEditText;

public class TalentActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TalentActivity target;

  /**
   * Held so that unbind can remove the click listeners it set.
   */
  private View submitView;
  private View uInfoRl0View;
  private View uInfoRl1View;
  private View uInfoRl2View;

  @UiThread
  public TalentActivity_ViewBinding(TalentActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentActivity_ViewBinding(final TalentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is absent or of another
    // type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.grcView = Utils.findRequiredViewAsType(source, R.id.grcView, "field 'grcView'", RecyclerView.class);
    target.talentTypeTv = Utils.findRequiredViewAsType(source, R.id.talentTypeTv, "field 'talentTypeTv'", TextView.class);
    target.talentHonorTv = Utils.findRequiredViewAsType(source, R.id.talentHonorTv, "field 'talentHonorTv'", TextView.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.headerTv, "field 'headerTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", YcEditText.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.cardTypeTv, "field 'cardTypeTv'", TextView.class);
    target.cardNumEt = Utils.findRequiredViewAsType(source, R.id.cardNumEt, "field 'cardNumEt'", YcEditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.companyEt, "field 'companyEt'", YcEditText.class);
    target.dutyEt = Utils.findRequiredViewAsType(source, R.id.dutyEt, "field 'dutyEt'", YcEditText.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // won't submit twice.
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
    view = Utils.findRequiredView(source, R.id.uInfoRl1, "method 'onViewClicked'");
    uInfoRl1View = view;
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
  }

  @Override
  public void unbind() {
    TalentActivity target = this.target;
    // A second unbind fails, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.grcView = null;
    target.talentTypeTv = null;
    target.talentHonorTv = null;
    target.headerTv = null;
    target.nameEt = null;
    target.cardTypeTv = null;
    target.cardNumEt = null;
    target.companyEt = null;
    target.dutyEt = null;

    submitView.setOnClickListener(null);
    submitView = null;
    uInfoRl0View.setOnClickListener(null);
    uInfoRl0View = null;
    uInfoRl1View.setOnClickListener(null);
    uInfoRl1View = null;
    uInfoRl2View.setOnClickListener(null);
    uInfoRl2View = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
