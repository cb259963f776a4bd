/*
 * Links TerminalActivity's annotated fields to views found under a root view, and sends clicks on
 * the back and more buttons to onBackClicked and onMoreClicked. unbind undoes this: it sets the
 * fields to null and removes both click listeners. It can run only once per binding.
 */
package com.solsatec.beanyun.mvp.terminal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;
import com.solsatec.beanyun.widget.NoScrollViewPager;

public class TerminalActivity_ViewBinding implements Unbinder {
  private TerminalActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the target's fields are
   * set to null.
   */
  private View backView;
  private View moreView;

  public TerminalActivity_ViewBinding(TerminalActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set. Each required
    // lookup throws if its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalActivity_ViewBinding(final TerminalActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The description string is used only in the error message raised when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so one tap cannot start two TerminalInfoActivity screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMoreClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", MainMenuButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    target.mTerminalViewPage = Utils.findRequiredViewAsType(source, R.id.terminal_view_page, "field 'mTerminalViewPage'", NoScrollViewPager.class);
    target.mTerminalTab = Utils.findRequiredViewAsType(source, R.id.terminal_tab, "field 'mTerminalTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TerminalActivity target = this.target;
    // A second call throws because target was already set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mTerminalViewPage = null;
    target.mTerminalTab = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
