/*
 * Connects AddNodeActivity's fields to its layout views and sends taps on the back and add views
 * to onBackClicked and onNodeBtnClicked. unbind clears each field and listener and may be called
 * only once.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddNodeActivity_ViewBinding implements Unbinder {
  private AddNodeActivity target;

  private View backView;

  private View nodeBtnView;

  public AddNodeActivity_ViewBinding(AddNodeActivity target) {
    // Searches for every id from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddNodeActivity_ViewBinding(final AddNodeActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once, naming the field, if the id is absent.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mAddNodeName = Utils.findRequiredViewAsType(source, R.id.add_node_name, "field 'mAddNodeName'", EditText.class);
    target.mAddNodeSn = Utils.findRequiredViewAsType(source, R.id.add_node_sn, "field 'mAddNodeSn'", TextView.class);
    target.mAddNodeType = Utils.findRequiredViewAsType(source, R.id.add_node_type, "field 'mAddNodeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_node_btn, "field 'mAddNodeBtn' and method 'onNodeBtnClicked'");
    target.mAddNodeBtn = Utils.castView(view, R.id.add_node_btn, "field 'mAddNodeBtn'", Button.class);
    nodeBtnView = view;
    // The add button's debouncing listener forwards to onNodeBtnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNodeBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddNodeActivity target = this.target;
    // Throws when called again after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mAddNodeName = null;
    target.mAddNodeSn = null;
    target.mAddNodeType = null;
    target.mAddNodeBtn = null;

    // Detaching the listeners drops their references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    nodeBtnView.setOnClickListener(null);
    nodeBtnView = null;
  }
}
