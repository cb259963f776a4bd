/*
 * Connects TerminalParameterFragment's image and description fields to the parameter_img and
 * parameter_desc views of a given layout, checking each view's type. unbind clears both fields and
 * the stored target.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class TerminalParameterFragment_ViewBinding implements Unbinder {
  private TerminalParameterFragment target;

  public TerminalParameterFragment_ViewBinding(TerminalParameterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing from the source layout or has
    // another type.
    target.mParameterImg = Utils.findRequiredViewAsType(source, R.id.parameter_img, "field 'mParameterImg'", ImageView.class);
    target.mParameterDesc = Utils.findRequiredViewAsType(source, R.id.parameter_desc, "field 'mParameterDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TerminalParameterFragment target = this.target;
    // Throws if unbind runs twice, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParameterImg = null;
    target.mParameterDesc = null;
  }
}
