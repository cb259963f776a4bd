/*
 * Finds AddActivity's views in a view tree, stores them on the activity's fields, and later undoes
 * that wiring. The constructor looks up each id in the source view and casts it to the field's
 * type. Six of those views also get a debouncing click listener that forwards to a handler method
 * on the activity. Those six are kept in this object's private fields so unbind can reach them.
 * unbind must follow construction exactly once: it nulls the activity's fields, detaches the six
 * listeners, and throws if called again.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.HorizontalListView;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared, which is what the guard in unbind
   * checks.
   */
  private AddActivity target;

  /**
   * Views that got a click listener, kept here so unbind can detach those listeners; the
   * activity's own fields are nulled separately.
   */
  private View backClickable;
  private View moreClickable;
  private View terminalTabClickable;
  private View commTabClickable;
  private View privateTabClickable;
  private View systemTabClickable;

  public AddActivity_ViewBinding(AddActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception Butter Knife raises when the id is
    // missing or the view has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Lookup and cast are split so the same View reference can be stored on the field, kept in
    // backClickable and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backClickable = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMoreClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", MainMenuButton.class);
    moreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_terminal_tab, "field 'mAddTerminalTab' and method 'onTerminalTabClicked'");
    target.mAddTerminalTab = Utils.castView(view, R.id.add_terminal_tab, "field 'mAddTerminalTab'", TextView.class);
    terminalTabClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerminalTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_comm_tab, "field 'mAddCommTab' and method 'onCommTabClicked'");
    target.mAddCommTab = Utils.castView(view, R.id.add_comm_tab, "field 'mAddCommTab'", TextView.class);
    commTabClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommTabClicked();
      }
    });
    // For the private tab, the clickable field is the add_private_lin container; its label and
    // underline views are bound separately below without listeners.
    view = Utils.findRequiredView(source, R.id.add_private_lin, "field 'mAddPrivateTab' and method 'onPrivateClicked'");
    target.mAddPrivateTab = Utils.castView(view, R.id.add_private_lin, "field 'mAddPrivateTab'", LinearLayout.class);
    privateTabClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateClicked();
      }
    });
    target.mAddPrivate = Utils.findRequiredViewAsType(source, R.id.add_private, "field 'mAddPrivate'", TextView.class);
    target.mAddPrivateLine = Utils.findRequiredViewAsType(source, R.id.add_private_line, "field 'mAddPrivateLine'", TextView.class);
    // Same split as the private tab: the add_system_lin container takes the clicks, and add_system
    // and add_system_line are bound as plain text views.
    view = Utils.findRequiredView(source, R.id.add_system_lin, "field 'mAddSystemTab' and method 'onSystemClicked'");
    target.mAddSystemTab = Utils.castView(view, R.id.add_system_lin, "field 'mAddSystemTab'", LinearLayout.class);
    systemTabClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemClicked();
      }
    });
    target.mAddSystem = Utils.findRequiredViewAsType(source, R.id.add_system, "field 'mAddSystem'", TextView.class);
    target.mAddSystemLine = Utils.findRequiredViewAsType(source, R.id.add_system_line, "field 'mAddSystemLine'", TextView.class);
    // Bound only as a field; no click handling is wired for the category list here.
    target.mAddCategoryTab = Utils.findRequiredViewAsType(source, R.id.add_category_tab, "field 'mAddCategoryTab'", HorizontalListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mAddList = Utils.findRequiredViewAsType(source, R.id.add_list, "field 'mAddList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the guard above.
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mAddTerminalTab = null;
    target.mAddCommTab = null;
    target.mAddPrivateTab = null;
    target.mAddPrivate = null;
    target.mAddPrivateLine = null;
    target.mAddSystemTab = null;
    target.mAddSystem = null;
    target.mAddSystemLine = null;
    target.mAddCategoryTab = null;
    target.refreshLayout = null;
    target.mAddList = null;

    // Each anonymous listener captures the activity, so detaching them stops these views from
    // keeping it reachable.
    backClickable.setOnClickListener(null);
    backClickable = null;
    moreClickable.setOnClickListener(null);
    moreClickable = null;
    terminalTabClickable.setOnClickListener(null);
    terminalTabClickable = null;
    commTabClickable.setOnClickListener(null);
    commTabClickable = null;
    privateTabClickable.setOnClickListener(null);
    privateTabClickable = null;
    systemTabClickable.setOnClickListener(null);
    systemTabClickable = null;
  }
}
