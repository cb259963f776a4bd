/*
 * Connects AddTerminalActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each view by id and casts it into its field.
 * It attaches click listeners to back, more and the add button, which call onBackClicked,
 * onMoreClicked and onTerminalBtnClicked. unbind nulls all seven fields, detaches the three
 * listeners, and throws if it is called a second time.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddTerminalActivity_ViewBinding implements Unbinder {
  private AddTerminalActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view7f080068;

  /**
   * Holds the more view so unbind can detach its listener.
   */
  private View view7f080136;

  /**
   * Holds the add button so unbind can detach its listener.
   */
  private View view7f080059;

  public AddTerminalActivity_ViewBinding(AddTerminalActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddTerminalActivity_ViewBinding(final AddTerminalActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // A missing id fails here with a message naming the field and the method that expected it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    view7f080068 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps on back finishes the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMoreClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", MainMenuButton.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    target.mAddTerminalImg = Utils.findRequiredViewAsType(source, R.id.add_terminal_img, "field 'mAddTerminalImg'", ImageView.class);
    target.mAddTerminalName = Utils.findRequiredViewAsType(source, R.id.add_terminal_name, "field 'mAddTerminalName'", EditText.class);
    target.mAddTerminalCode = Utils.findRequiredViewAsType(source, R.id.add_terminal_code, "field 'mAddTerminalCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_terminal_btn, "field 'mAddTerminalBtn' and method 'onTerminalBtnClicked'");
    target.mAddTerminalBtn = Utils.castView(view, R.id.add_terminal_btn, "field 'mAddTerminalBtn'", Button.class);
    view7f080059 = view;
    // Debouncing here keeps a double tap from sending two add or list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerminalBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddTerminalActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mAddTerminalImg = null;
    target.mAddTerminalName = null;
    target.mAddTerminalCode = null;
    target.mAddTerminalBtn = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // into the activity.
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
  }
}
