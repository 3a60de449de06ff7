/*
 * Attaches the task row's header layout, arrow image, detail list and count text from the source
 * view to a TaskTitleViewHolder. unbind clears them all. Each lookup passes the field's name so
 * the error for a missing or mistyped id says which field failed.
 */
package com.obneria.talentapp.view.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.talentapp.R;

public class IndexRcAdapter$TaskTitleViewHolder_ViewBinding implements Unbinder {
  private IndexRcAdapter.TaskTitleViewHolder target;

  @UiThread
  public IndexRcAdapter$TaskTitleViewHolder_ViewBinding(IndexRcAdapter.TaskTitleViewHolder target,
      View source) {
    this.target = target;

    target.headerRl = Utils.findRequiredViewAsType(source, R.id.headerRl, "field 'headerRl'", RelativeLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detailLl, "field 'detailLl'", LinearLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRcAdapter.TaskTitleViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerRl = null;
    target.arrowIv = null;
    target.detailLl = null;
    target.numTv = null;
  }
}
