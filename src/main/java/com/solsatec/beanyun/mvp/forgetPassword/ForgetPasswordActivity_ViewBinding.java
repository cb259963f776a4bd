/*
 * Connects ForgetPasswordActivity to its views and click handlers. For each id, the constructor
 * finds the view in the source root, checks its type and stores it in the matching activity field.
 * Five clickable views also get a DebouncingOnClickListener that calls the matching activity
 * method. Those views are kept in fields of their own, so unbind can still reach them after it has
 * set the activity's fields to null. Unbind then removes the listeners.
 */
package com.solsatec.beanyun.mvp.forgetPassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been cleared. Unbind checks this before doing
   * anything.
   */
  private ForgetPasswordActivity target;

  /**
   * The views that carry listeners. Unbind clears the activity fields first, so the listeners are
   * removed through these references.
   */
  private View backView;
  private View pskBtnView;
  private View confirmPskBtnView;
  private View verifyBtnView;
  private View btnView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails with a message built from this
    // description. The description names both the field and the click method that depend on the
    // view.
    view = Utils.findRequiredView(source, R.id.forget_back, "field 'mForgetPasswordBack' and method 'onForgetPasswordBackClicked'");
    // castView checks that the found view is an ImageView before it is stored in the field.
    target.mForgetPasswordBack = Utils.castView(view, R.id.forget_back, "field 'mForgetPasswordBack'", ImageView.class);
    backView = view;
    // Clicks go through ButterKnife's debouncing listener, which can drop a rapid repeat click,
    // and then call the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordBackClicked();
      }
    });
    // Views without click handlers use findRequiredViewAsType, which finds the view and checks its
    // type in one step.
    target.mForgetPasswordUserNameEdit = Utils.findRequiredViewAsType(source, R.id.forget_username_edit, "field 'mForgetPasswordUserNameEdit'", EditText.class);
    target.mForgetPasswordPasswordEdit = Utils.findRequiredViewAsType(source, R.id.forget_psk_edit, "field 'mForgetPasswordPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psk_btn, "field 'mForgetPasswordPasswordBtn' and method 'onForgetPasswordClicked'");
    target.mForgetPasswordPasswordBtn = Utils.castView(view, R.id.forget_psk_btn, "field 'mForgetPasswordPasswordBtn'", ImageView.class);
    pskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    target.mForgetPasswordConfirmPskEdit = Utils.findRequiredViewAsType(source, R.id.forget_confirm_psk_edit, "field 'mForgetPasswordConfirmPskEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_confirm_psk_btn, "field 'mForgetPasswordConfirmPskBtn' and method 'onForgetPasswordConfirmBtnClicked'");
    target.mForgetPasswordConfirmPskBtn = Utils.castView(view, R.id.forget_confirm_psk_btn, "field 'mForgetPasswordConfirmPskBtn'", ImageView.class);
    confirmPskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordConfirmBtnClicked();
      }
    });
    target.mForgetPasswordVerifyEdit = Utils.findRequiredViewAsType(source, R.id.forget_verify_edit, "field 'mForgetPasswordVerifyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_verify_btn, "field 'mForgetPasswordVerifyBtn' and method 'onForgetPasswordVerifyBtnClicked'");
    // Cast to Button because the activity changes this view's text, background and enabled state
    // during the countdown.
    target.mForgetPasswordVerifyBtn = Utils.castView(view, R.id.forget_verify_btn, "field 'mForgetPasswordVerifyBtn'", Button.class);
    verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordVerifyBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'mForgetPasswordBtn' and method 'onForgetPasswordBtnClicked'");
    target.mForgetPasswordBtn = Utils.castView(view, R.id.forget_btn, "field 'mForgetPasswordBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer holds references to any bound view.
    target.mForgetPasswordBack = null;
    target.mForgetPasswordUserNameEdit = null;
    target.mForgetPasswordPasswordEdit = null;
    target.mForgetPasswordPasswordBtn = null;
    target.mForgetPasswordConfirmPskEdit = null;
    target.mForgetPasswordConfirmPskBtn = null;
    target.mForgetPasswordVerifyEdit = null;
    target.mForgetPasswordVerifyBtn = null;
    target.mForgetPasswordBtn = null;

    // The anonymous listeners keep a reference to the activity through target. Removing them from
    // the saved views drops that reference.
    backView.setOnClickListener(null);
    backView = null;
    pskBtnView.setOnClickListener(null);
    pskBtnView = null;
    confirmPskBtnView.setOnClickListener(null);
    confirmPskBtnView = null;
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
