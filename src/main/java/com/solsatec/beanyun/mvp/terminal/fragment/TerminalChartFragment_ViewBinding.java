/*
 * Binds the fragment's chart WebView from its inflated layout and lets the binding be undone once.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.solsatec.beanyun.R;

public class TerminalChartFragment_ViewBinding implements Unbinder {
  private TerminalChartFragment target;

  public TerminalChartFragment_ViewBinding(TerminalChartFragment target, View source) {
    this.target = target;

    // Throws if the layout has no bridge_webview or if it is not a WebView.
    target.mBridgeWebview = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'mBridgeWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    TerminalChartFragment target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeWebview = null;
  }
}
