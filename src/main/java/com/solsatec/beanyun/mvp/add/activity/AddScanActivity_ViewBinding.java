/*
 * Connects AddScanActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id, casts it into the matching
 * field and attaches click listeners that call onBackClicked and onChooseClicked. unbind nulls the
 * fields, detaches those two listeners, and throws if it is called a second time.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.zxing.client.android.ViewfinderView;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddScanActivity_ViewBinding implements Unbinder {
  private AddScanActivity target;

  /**
   * Holds the back view so unbind can remove its listener.
   */
  private View view7f080068;

  /**
   * Holds the add_choose view so unbind can remove its listener.
   */
  private View view7f080042;

  public AddScanActivity_ViewBinding(AddScanActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddScanActivity_ViewBinding(final AddScanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The findRequired lookups fail with the quoted field name when an id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    view7f080068 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.add_scan_preview_view, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.add_scan_viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    view = Utils.findRequiredView(source, R.id.add_choose, "field 'mAddChoose' and method 'onChooseClicked'");
    target.mAddChoose = Utils.castView(view, R.id.add_choose, "field 'mAddChoose'", TextView.class);
    view7f080042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddScanActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.surfaceView = null;
    target.viewfinderView = null;
    target.mAddChoose = null;

    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
  }
}
