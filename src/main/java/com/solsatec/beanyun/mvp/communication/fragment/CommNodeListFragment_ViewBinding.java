/*
 * Links CommNodeListFragment's two BindView fields to the views with ids device_list and
 * refreshLayout inside the given view, and unbind sets those fields back to null.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;

public class CommNodeListFragment_ViewBinding implements Unbinder {
  private CommNodeListFragment target;

  public CommNodeListFragment_ViewBinding(CommNodeListFragment target, View source) {
    this.target = target;

    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommNodeListFragment target = this.target;
    // Bindings can be cleared once only; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceList = null;
    target.refreshLayout = null;
  }
}
