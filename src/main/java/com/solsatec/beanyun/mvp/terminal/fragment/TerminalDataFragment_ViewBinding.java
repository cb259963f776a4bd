/*
 * Assigns the fragment's list and refresh-layout fields from views found by id in the given root
 * view, failing if either is missing, and sets them back to null on unbind.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;

public class TerminalDataFragment_ViewBinding implements Unbinder {
  private TerminalDataFragment target;

  public TerminalDataFragment_ViewBinding(TerminalDataFragment target, View source) {
    this.target = target;

    target.mTerminalDataList = Utils.findRequiredViewAsType(source, R.id.terminal_data_list, "field 'mTerminalDataList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TerminalDataFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTerminalDataList = null;
    target.refreshLayout = null;
  }
}
