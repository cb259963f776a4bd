/*
 * Connects the node detail screen's views to its fields and its back button to onBackClicked, and
 * undoes both in unbind. The Back view is kept separately so that unbind can detach its listener.
 */
package com.solsatec.beanyun.mvp.communication;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class CommNodeInfoActivity_ViewBinding implements Unbinder {
  private CommNodeInfoActivity target;

  private View mBackView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set for the
   * required views to be found.
   */
  public CommNodeInfoActivity_ViewBinding(CommNodeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommNodeInfoActivity_ViewBinding(final CommNodeInfoActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // findRequiredView fails if R.id.back is not in the layout. The error text names both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    mBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already handled,
    // so a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mInfoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'mInfoList'", ListView.class);
  }

  @Override
  public void unbind() {
    CommNodeInfoActivity target = this.target;
    // A second call throws, because the first call sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mInfoList = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
