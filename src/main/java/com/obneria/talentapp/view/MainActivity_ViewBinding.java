/*
 * Connects MainActivity's annotated view fields and its tab click handler to the views of a
 * layout, and disconnects them again. The constructor looks up each required view under the given
 * root, type-checks it and stores it in the activity's field. It also wires the five tab
 * containers to onViewClicked through debouncing listeners, keeping those containers so unbind can
 * detach them later. unbind clears every field and listener, and each binding can be released only
 * once.
 */
package com.obneria.talentapp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The five click-wired tab containers, kept so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View indexFlClickView;
  private View infoFlClickView;
  private View policyFlClickView;
  private View platFlClickView;
  private View myFlClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, naming the field in the message. A renamed layout id therefore fails at bind time
    // rather than as a later null.
    target.vPage = Utils.findRequiredViewAsType(source, R.id.vPage, "field 'vPage'", ViewPager.class);
    target.indexIv = Utils.findRequiredViewAsType(source, R.id.indexIv, "field 'indexIv'", ImageView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.indexTv, "field 'indexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.indexFl, "field 'indexFl' and method 'onViewClicked'");
    target.indexFl = Utils.castView(view, R.id.indexFl, "field 'indexFl'", LinearLayout.class);
    indexFlClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled, then
    // passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.infoIv, "field 'infoIv'", ImageView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.infoFl, "field 'infoFl' and method 'onViewClicked'");
    target.infoFl = Utils.castView(view, R.id.infoFl, "field 'infoFl'", LinearLayout.class);
    infoFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.policyIv = Utils.findRequiredViewAsType(source, R.id.policyIv, "field 'policyIv'", ImageView.class);
    target.policyTv = Utils.findRequiredViewAsType(source, R.id.policyTv, "field 'policyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.policyFl, "field 'policyFl' and method 'onViewClicked'");
    target.policyFl = Utils.castView(view, R.id.policyFl, "field 'policyFl'", LinearLayout.class);
    policyFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.platIv = Utils.findRequiredViewAsType(source, R.id.platIv, "field 'platIv'", ImageView.class);
    target.platTv = Utils.findRequiredViewAsType(source, R.id.platTv, "field 'platTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.platFl, "field 'platFl' and method 'onViewClicked'");
    target.platFl = Utils.castView(view, R.id.platFl, "field 'platFl'", LinearLayout.class);
    platFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myIv = Utils.findRequiredViewAsType(source, R.id.myIv, "field 'myIv'", ImageView.class);
    target.myTv = Utils.findRequiredViewAsType(source, R.id.myTv, "field 'myTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myFl, "field 'myFl' and method 'onViewClicked'");
    target.myFl = Utils.castView(view, R.id.myFl, "field 'myFl'", LinearLayout.class);
    myFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws. Target is cleared before the remaining steps,
    // so the check still holds if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPage = null;
    target.indexIv = null;
    target.indexTv = null;
    target.indexFl = null;
    target.infoIv = null;
    target.infoTv = null;
    target.infoFl = null;
    target.policyIv = null;
    target.policyTv = null;
    target.policyFl = null;
    target.platIv = null;
    target.platTv = null;
    target.platFl = null;
    target.myIv = null;
    target.myTv = null;
    target.myFl = null;
    target.gridLayout = null;

    // Listeners are removed from the kept containers so that these views no longer call back into
    // the detached activity.
    indexFlClickView.setOnClickListener(null);
    indexFlClickView = null;
    infoFlClickView.setOnClickListener(null);
    infoFlClickView = null;
    policyFlClickView.setOnClickListener(null);
    policyFlClickView = null;
    platFlClickView.setOnClickListener(null);
    platFlClickView = null;
    myFlClickView.setOnClickListener(null);
    myFlClickView = null;
  }
}
