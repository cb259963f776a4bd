/*
 * Assigns CommMoreInfoFragment's image and list fields from the layout by id; a missing id or a
 * wrong view type fails in the constructor. unbind clears both fields and the stored target. It
 * throws IllegalStateException if called after the bindings are already cleared.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class CommMoreInfoFragment_ViewBinding implements Unbinder {
  private CommMoreInfoFragment target;

  public CommMoreInfoFragment_ViewBinding(CommMoreInfoFragment target, View source) {
    this.target = target;

    target.mInfoImg = Utils.findRequiredViewAsType(source, R.id.info_img, "field 'mInfoImg'", ImageView.class);
    target.mInfoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'mInfoList'", ListView.class);
  }

  @Override
  public void unbind() {
    CommMoreInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoImg = null;
    target.mInfoList = null;
  }
}
