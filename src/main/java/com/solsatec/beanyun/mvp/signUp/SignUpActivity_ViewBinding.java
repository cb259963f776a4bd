/*
 * Connects SignUpActivity's widget fields to views found under a root view and wires five
 * clickable views to the activity's click handlers; unbind undoes both. The constructor looks up
 * each id, checks its type, stores it in the activity field and, for clickable ids, keeps the view
 * in a private field. unbind needs those kept views to detach the listeners. Binding must happen
 * before any handler reads a field. unbind may run only once, because a second call finds target
 * null and throws.
 */
package com.solsatec.beanyun.mvp.signUp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private SignUpActivity target;

    /**
     * This view and the four below are held only so that unbind can remove their click listeners.
     */
    private View backButtonView;

    private View pskButtonView;

    private View confirmPskButtonView;

    private View verifyButtonView;

    private View signUpButtonView;

    public SignUpActivity_ViewBinding(SignUpActivity activity) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(activity, activity.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description string names the field and
        // the method for that error message.
        view = Utils.findRequiredView(source, R.id.sign_up_back, "field 'mSignUpBack' and method 'onSignUpBackClicked'");
        // Checks that the found view is an ImageView before it is stored in the activity field.
        target.mSignUpBack = Utils.castView(view, R.id.sign_up_back, "field 'mSignUpBack'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener filters out clicks that follow in quick succession, so a
        // double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpBackClicked();
            }
        });
        // Edit fields have no click handler, so finding and casting happen in one call and no view
        // reference is kept here.
        target.mSignUpUserNameEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_username_edit, "field 'mSignUpUserNameEdit'", EditText.class);
        target.mSignUpPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_psk_edit, "field 'mSignUpPasswordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sign_up_psk_btn, "field 'mSignUpPasswordBtn' and method 'onSignUpPskBtnClicked'");
        target.mSignUpPasswordBtn = Utils.castView(view, R.id.sign_up_psk_btn, "field 'mSignUpPasswordBtn'", ImageView.class);
        pskButtonView = view;
        // Each tap toggles the password masking in onSignUpPskBtnClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpPskBtnClicked();
            }
        });
        target.mSignUpConfirmPskEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_confirm_psk_edit, "field 'mSignUpConfirmPskEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sign_up_confirm_psk_btn, "field 'mSignUpConfirmPskBtn' and method 'onSignUpConfirmPskBtnClicked'");
        target.mSignUpConfirmPskBtn = Utils.castView(view, R.id.sign_up_confirm_psk_btn, "field 'mSignUpConfirmPskBtn'", ImageView.class);
        confirmPskButtonView = view;
        // Toggles the masking of the confirm field through onSignUpConfirmPskBtnClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpConfirmPskBtnClicked();
            }
        });
        target.mSignUpVerifyEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_verify_edit, "field 'mSignUpVerifyEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sign_up_verify_btn, "field 'mSignUpVerifyBtn' and method 'onSignUpVerifyBtnClicked'");
        target.mSignUpVerifyBtn = Utils.castView(view, R.id.sign_up_verify_btn, "field 'mSignUpVerifyBtn'", Button.class);
        verifyButtonView = view;
        // Asks the activity to request a verification code; the countdown later disables this
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpVerifyBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'mSignUpBtn' and method 'onSignUpBtnClicked'");
        target.mSignUpBtn = Utils.castView(view, R.id.sign_up_btn, "field 'mSignUpBtn'", Button.class);
        signUpButtonView = view;
        // The debounce keeps a quick double tap from sending two sign-up requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local variable before the field is cleared, so the activity's
        // fields can still be reached below.
        SignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so its click handlers and view callbacks
        // must not run after unbind.
        target.mSignUpBack = null;
        target.mSignUpUserNameEdit = null;
        target.mSignUpPasswordEdit = null;
        target.mSignUpPasswordBtn = null;
        target.mSignUpConfirmPskEdit = null;
        target.mSignUpConfirmPskBtn = null;
        target.mSignUpVerifyEdit = null;
        target.mSignUpVerifyBtn = null;
        target.mSignUpBtn = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which keep
        // a reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        pskButtonView.setOnClickListener(null);
        pskButtonView = null;
        confirmPskButtonView.setOnClickListener(null);
        confirmPskButtonView = null;
        verifyButtonView.setOnClickListener(null);
        verifyButtonView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
    }
}
