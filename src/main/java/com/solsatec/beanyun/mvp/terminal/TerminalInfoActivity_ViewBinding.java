/*
 * Links TerminalInfoActivity's annotated fields to views under a root view. Only the back button
 * gets a click listener, which calls onBackClicked. unbind sets the fields to null and removes
 * that listener, and it can run only once.
 */
package com.solsatec.beanyun.mvp.terminal;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class TerminalInfoActivity_ViewBinding implements Unbinder {
  private TerminalInfoActivity target;

  /**
   * Only the back view is kept, because it is the only view given a listener that unbind must
   * remove.
   */
  private View backView;

  public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target) {
    // The decor view is the root, so the content layout must already be set. A missing required id
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalInfoActivity_ViewBinding(final TerminalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backView = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // mMore is only looked up and cast. It gets no listener because the activity has no click
    // method for it.
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mTerminalViewPage = Utils.findRequiredViewAsType(source, R.id.terminal_view_page, "field 'mTerminalViewPage'", ViewPager.class);
    target.mTerminalTab = Utils.findRequiredViewAsType(source, R.id.terminal_tab, "field 'mTerminalTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TerminalInfoActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mTerminalViewPage = null;
    target.mTerminalTab = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
