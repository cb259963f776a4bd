/*
 * Connects the activity's annotated fields and click methods to the views in its layout, and
 * undoes this on unbind. The constructor looks up each view by id, fails if a view is missing or
 * of the wrong type, and assigns it to the activity's field. For back and more it also installs a
 * click listener that calls the activity's method. unbind clears the fields and detaches those two
 * listeners through the views kept for that purpose; a second call throws.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class UserTriggerActivity_ViewBinding implements Unbinder {
  private UserTriggerActivity target;

  /**
   * Kept so unbind can remove the back button's click listener after the activity's field has been
   * cleared.
   */
  private View view2131230824;

  /**
   * Kept for the same reason for the more button.
   */
  private View view2131231030;

  public UserTriggerActivity_ViewBinding(UserTriggerActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public UserTriggerActivity_ViewBinding(final UserTriggerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    view2131230824 = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still pending, so
    // a quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMoreClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", MainMenuButton.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreClicked();
      }
    });
    target.mTriggerList = Utils.findRequiredViewAsType(source, R.id.trigger_list, "field 'mTriggerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserTriggerActivity target = this.target;
    // Checking target first makes a second unbind throw instead of touching listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mTriggerList = null;
    target.refreshLayout = null;

    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
  }
}
