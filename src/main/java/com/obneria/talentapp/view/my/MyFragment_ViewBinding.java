/*
 * Wires MyFragment's views through Butter Knife. Seven fields get views, four for display and
 * three that also take taps, and seventeen views route taps to target.onViewClicked with the
 * tapped view. Each click goes through DebouncingOnClickListener, which drops a click arriving
 * right after another debounced one. unbind clears the fields and detaches every listener, and can
 * run only once.
 */
package com.obneria.talentapp.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private MyFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View myBtnRl8View;
  private View tvLoginOutView;
  private View myCollectionView;
  private View myBtnRl1View;
  private View myBtnRl2View;
  private View myBtnRl3View;
  private View myBtnRl4View;
  private View myBtnRl5View;
  private View myBtnRl9View;
  private View llZhView;
  private View llAboutView;
  private View llClearView;
  private View llCollectionView;
  private View headerRlView;
  private View llInviteView;
  private View myBtnRl6View;
  private View llCommentView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup in turn.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.msgCountTv = Utils.findRequiredViewAsType(source, R.id.msgCountTv, "field 'msgCountTv'", TextView.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.picIv, "field 'picIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast to the field's
    // type.
    view = Utils.findRequiredView(source, R.id.myBtnRl8, "field 'myBtnRl8' and method 'onViewClicked'");
    target.myBtnRl8 = Utils.castView(view, R.id.myBtnRl8, "field 'myBtnRl8'", RelativeLayout.class);
    myBtnRl8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked tells the seventeen views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display only: the cache size text gets no click handler.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myCollection, "field 'myCollection' and method 'onViewClicked'");
    target.myCollection = Utils.castView(view, R.id.myCollection, "field 'myCollection'", RelativeLayout.class);
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field for this view: it is looked up only to take taps.
    view = Utils.findRequiredView(source, R.id.myBtnRl1, "method 'onViewClicked'");
    myBtnRl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl2, "method 'onViewClicked'");
    myBtnRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl3, "method 'onViewClicked'");
    myBtnRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl4, "method 'onViewClicked'");
    myBtnRl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl5, "method 'onViewClicked'");
    myBtnRl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl9, "method 'onViewClicked'");
    myBtnRl9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.ll_zh, "method 'onViewClicked'");
    llZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header area is clickable too.
    view = Utils.findRequiredView(source, R.id.headerRl, "method 'onViewClicked'");
    headerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBtnRl6, "method 'onViewClicked'");
    myBtnRl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the seventeen click targets.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its layout goes.
    target.msgCountTv = null;
    target.picIv = null;
    target.nameTv = null;
    target.myBtnRl8 = null;
    target.tvLoginOut = null;
    target.tvCache = null;
    target.myCollection = null;

    // Listeners are removed so the views no longer call back into the fragment.
    myBtnRl8View.setOnClickListener(null);
    myBtnRl8View = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myBtnRl1View.setOnClickListener(null);
    myBtnRl1View = null;
    myBtnRl2View.setOnClickListener(null);
    myBtnRl2View = null;
    myBtnRl3View.setOnClickListener(null);
    myBtnRl3View = null;
    myBtnRl4View.setOnClickListener(null);
    myBtnRl4View = null;
    myBtnRl5View.setOnClickListener(null);
    myBtnRl5View = null;
    myBtnRl9View.setOnClickListener(null);
    myBtnRl9View = null;
    llZhView.setOnClickListener(null);
    llZhView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    headerRlView.setOnClickListener(null);
    headerRlView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    myBtnRl6View.setOnClickListener(null);
    myBtnRl6View = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
