/*
 * Connects TerminalWarnFragment's RecyclerView and SmartRefreshLayout fields to the
 * terminal_warn_list and refreshLayout views of a given layout, checking each view's type. unbind
 * nulls both fields and the stored target.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;

public class TerminalWarnFragment_ViewBinding implements Unbinder {
  private TerminalWarnFragment target;

  public TerminalWarnFragment_ViewBinding(TerminalWarnFragment target, View source) {
    this.target = target;

    target.mTerminalWarnList = Utils.findRequiredViewAsType(source, R.id.terminal_warn_list, "field 'mTerminalWarnList'", RecyclerView.class);
    // After unbind this field is null, which is the case the fragment's onSuccess checks before
    // closing the indicators.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TerminalWarnFragment target = this.target;
    // A repeated unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTerminalWarnList = null;
    target.refreshLayout = null;
  }
}
