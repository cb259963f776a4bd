/*
 * Fills PrivateActivity's four view fields with views found by id under a source view, and sends
 * back-button clicks to onBackClicked through a debouncing listener. The one-argument constructor
 * uses the activity window's decor view as that source. Each lookup throws if the id is missing or
 * the view has the wrong type. unbind nulls the fields, detaches the listener and may run only
 * once.
 */
package com.solsatec.beanyun.mvp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  private View backView;

  public PrivateActivity_ViewBinding(PrivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // Looked up once and cast separately because the same view serves both the mBack field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    // Kept so unbind can remove the click listener after the fields are cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mPrivateText = Utils.findRequiredViewAsType(source, R.id.private_text, "field 'mPrivateText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mPrivateText = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
