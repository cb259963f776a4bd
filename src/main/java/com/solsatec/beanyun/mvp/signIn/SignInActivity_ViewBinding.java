/*
 * Connects SignInActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and casts it. It keeps the five clickable views so
 * that their listeners can be removed later. unbind clears the activity's fields and those
 * listeners, and it may be called only once.
 */
package com.solsatec.beanyun.mvp.signIn;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private SignInActivity target;

  /**
   * These five views are held only so that unbind can detach their click listeners.
   */
  private View pskBtnView;
  private View signInBtnView;
  private View testBtnView;
  private View forgetPskBtnView;
  private View signUpBtnView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mSignInUserNameEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_username_edit, "field 'mSignInUserNameEdit'", AutoCompleteTextView.class);
    target.mSignInUserNameImg = Utils.findRequiredViewAsType(source, R.id.sign_in_username_img, "field 'mSignInUserNameImg'", ImageView.class);
    target.mSignInPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_psk_edit, "field 'mSignInPasswordEdit'", EditText.class);
    target.mSignInPasswordImg = Utils.findRequiredViewAsType(source, R.id.sign_in_psk_img, "field 'mSignInPasswordImg'", ImageView.class);
    // For clickable views, one lookup serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.sign_in_psk_btn, "field 'mSignInPasswordBtn' and method 'onSignInPskBtnClicked'");
    target.mSignInPasswordBtn = Utils.castView(view, R.id.sign_in_psk_btn, "field 'mSignInPasswordBtn'", ImageView.class);
    pskBtnView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores repeat clicks that arrive
    // before the first one is handled, and are then forwarded to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInPskBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onSignInBtnClicked'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'mSignInBtn'", Button.class);
    signInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_test_btn, "field 'mSignInTestBtn' and method 'onSignInTestBtnClicked'");
    target.mSignInTestBtn = Utils.castView(view, R.id.sign_in_test_btn, "field 'mSignInTestBtn'", Button.class);
    testBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInTestBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_forget_psk_btn, "field 'mSignInForgetPasswordBtn' and method 'onForgetPskBtnClicked'");
    target.mSignInForgetPasswordBtn = Utils.castView(view, R.id.sign_in_forget_psk_btn, "field 'mSignInForgetPasswordBtn'", TextView.class);
    forgetPskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPskBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_sign_up_btn, "field 'mSignInSignUpBtn' and method 'onSignUpBtnClicked'");
    target.mSignInSignUpBtn = Utils.castView(view, R.id.sign_in_sign_up_btn, "field 'mSignInSignUpBtn'", TextView.class);
    signUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpBtnClicked();
      }
    });
    // This layout is bound only as a field; no click handler is attached to it.
    target.mSignInWeChartBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_wechart, "field 'mSignInWeChartBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignInUserNameEdit = null;
    target.mSignInUserNameImg = null;
    target.mSignInPasswordEdit = null;
    target.mSignInPasswordImg = null;
    target.mSignInPasswordBtn = null;
    target.mSignInBtn = null;
    target.mSignInTestBtn = null;
    target.mSignInForgetPasswordBtn = null;
    target.mSignInSignUpBtn = null;
    target.mSignInWeChartBtn = null;

    // Detaching the listeners stops the views from holding the activity through them.
    pskBtnView.setOnClickListener(null);
    pskBtnView = null;
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    testBtnView.setOnClickListener(null);
    testBtnView = null;
    forgetPskBtnView.setOnClickListener(null);
    forgetPskBtnView = null;
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
  }
}
