/*
 * Connects a CommTerminalListFragment to its inflated view. The constructor finds the device list
 * RecyclerView and the SmartRefreshLayout by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;

public class CommTerminalListFragment_ViewBinding implements Unbinder {
  private CommTerminalListFragment target;

  public CommTerminalListFragment_ViewBinding(CommTerminalListFragment target, View source) {
    this.target = target;

    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommTerminalListFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceList = null;
    target.refreshLayout = null;
  }
}
