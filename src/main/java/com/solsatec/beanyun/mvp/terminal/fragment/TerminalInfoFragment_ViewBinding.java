/*
 * Connects TerminalInfoFragment's two view fields to views in an inflated layout, and clears them
 * later. The constructor looks up info_img and info_list in the source view with a type check, and
 * unbind nulls both fields and its own target reference.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class TerminalInfoFragment_ViewBinding implements Unbinder {
  private TerminalInfoFragment target;

  public TerminalInfoFragment_ViewBinding(TerminalInfoFragment target, View source) {
    this.target = target;

    target.mInfoImg = Utils.findRequiredViewAsType(source, R.id.info_img, "field 'mInfoImg'", ImageView.class);
    target.mInfoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'mInfoList'", ListView.class);
  }

  @Override
  public void unbind() {
    TerminalInfoFragment target = this.target;
    // A second unbind call throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoImg = null;
    target.mInfoList = null;
  }
}
