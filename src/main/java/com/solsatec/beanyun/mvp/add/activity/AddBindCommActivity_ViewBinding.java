/*
 * Finds AddBindCommActivity's title, back and more buttons, refresh layout and list in a view
 * tree, and stores them on the activity's fields. Back and more get debouncing click listeners
 * that call onBackClicked and onMoreClicked, and those two views are kept so unbind can detach the
 * listeners. unbind nulls the fields and throws if the bindings were already cleared.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddBindCommActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private AddBindCommActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View backClickable;
  private View moreClickable;

  public AddBindCommActivity_ViewBinding(AddBindCommActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBindCommActivity_ViewBinding(final AddBindCommActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    backClickable = view;
    // Debouncing means a rapid double tap finishes the activity once instead of calling
    // onBackClicked twice.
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
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mAddList = Utils.findRequiredViewAsType(source, R.id.add_list, "field 'mAddList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddBindCommActivity target = this.target;
    // A repeated unbind fails here before touching the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.refreshLayout = null;
    target.mAddList = null;

    // The anonymous listeners capture the activity; detaching them stops these views from keeping
    // it reachable.
    backClickable.setOnClickListener(null);
    backClickable = null;
    moreClickable.setOnClickListener(null);
    moreClickable = null;
  }
}
