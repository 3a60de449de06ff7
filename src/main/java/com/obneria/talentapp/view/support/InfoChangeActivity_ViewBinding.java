/*
 * Binds InfoChangeActivity's view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one takes the root from the caller after super(target, source) has run. Each lookup
 * fails with an error naming the field when a view is missing or of the wrong type.
 */
package com.obneria.talentapp.view.support;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity_ViewBinding;
import com.obneria.talentapp.common.view.YcEditText;

public class InfoChangeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Set while bound and nulled by unbind, which uses it to detect a repeated call.
   */
  private InfoChangeActivity target;

  @UiThread
  public InfoChangeActivity_ViewBinding(InfoChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoChangeActivity_ViewBinding(InfoChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.singleView = Utils.findRequiredViewAsType(source, R.id.singleView, "field 'singleView'", RelativeLayout.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", LinearLayout.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'saveTv'", TextView.class);
    target.singleEt = Utils.findRequiredViewAsType(source, R.id.singleEt, "field 'singleEt'", YcEditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.maleTv, "field 'maleTv'", TextView.class);
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.maleIv, "field 'maleIv'", ImageView.class);
    target.famaleTv = Utils.findRequiredViewAsType(source, R.id.famaleTv, "field 'famaleTv'", TextView.class);
    target.famaleIv = Utils.findRequiredViewAsType(source, R.id.famaleIv, "field 'famaleIv'", ImageView.class);
    target.maleRl = Utils.findRequiredViewAsType(source, R.id.maleRl, "field 'maleRl'", RelativeLayout.class);
    target.famaleRl = Utils.findRequiredViewAsType(source, R.id.famaleRl, "field 'famaleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InfoChangeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleView = null;
    target.sexView = null;
    target.saveTv = null;
    target.singleEt = null;
    target.rootLayout = null;
    target.maleTv = null;
    target.maleIv = null;
    target.famaleTv = null;
    target.famaleIv = null;
    target.maleRl = null;
    target.famaleRl = null;

    // The superclass is unbound only after this class's own fields are cleared.
    super.unbind();
  }
}
