/*
 * Binds CommInfoActivity's fields to views found by id under a root view, with the one-argument
 * constructor using the window's decor view. Only back gets a debounced click listener, wired to
 * onBackClicked. more is bound as a field only, since the activity declares no click method for
 * it. unbind nulls every field and detaches the back listener, and it throws if called a second
 * time.
 */
package com.solsatec.beanyun.mvp.communication;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class CommInfoActivity_ViewBinding implements Unbinder {
  private CommInfoActivity target;

  private View view7f080068;

  public CommInfoActivity_ViewBinding(CommInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommInfoActivity_ViewBinding(final CommInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    // The back view is stored so unbind can remove its listener.
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mCommViewPage = Utils.findRequiredViewAsType(source, R.id.comm_view_page, "field 'mCommViewPage'", ViewPager.class);
    target.mCommTab = Utils.findRequiredViewAsType(source, R.id.comm_tab, "field 'mCommTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CommInfoActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mCommViewPage = null;
    target.mCommTab = null;

    view7f080068.setOnClickListener(null);
    view7f080068 = null;
  }
}
