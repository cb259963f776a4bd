/*
 * Connects AddCommActivity's fields to the views of its layout and routes taps on the back and
 * submit views to onBackClicked and onCommBtnClicked. The constructor must run after the layout is
 * set. unbind undoes all of it once, when the screen goes away.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddCommActivity_ViewBinding implements Unbinder {
  private AddCommActivity target;

  private View backView;

  private View commBtnView;

  public AddCommActivity_ViewBinding(AddCommActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddCommActivity_ViewBinding(final AddCommActivity target, View source) {
    this.target = target;

    // A missing id fails at once with an error that names the field, rather than leaving the field
    // null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backView = view;
    // Taps pass through butterknife's debouncing listener before reaching the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mBridgeWebview = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'mBridgeWebview'", BridgeWebView.class);
    target.mAddCommName = Utils.findRequiredViewAsType(source, R.id.add_communication_name, "field 'mAddCommName'", EditText.class);
    target.mAddCommAddr = Utils.findRequiredViewAsType(source, R.id.add_communication_address, "field 'mAddCommAddr'", EditText.class);
    target.mAddCommGroup = Utils.findRequiredViewAsType(source, R.id.add_communication_group, "field 'mAddCommGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_communication_btn, "field 'mAddCommBtn' and method 'onCommBtnClicked'");
    target.mAddCommBtn = Utils.castView(view, R.id.add_communication_btn, "field 'mAddCommBtn'", Button.class);
    commBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCommActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mBridgeWebview = null;
    target.mAddCommName = null;
    target.mAddCommAddr = null;
    target.mAddCommGroup = null;
    target.mAddCommBtn = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    commBtnView.setOnClickListener(null);
    commBtnView = null;
  }
}
