/*
 * Declares the two sides of the password reset screen. The View receives results, error messages,
 * countdown ticks and loading changes. The Presenter takes the account when a code is requested,
 * and the whole form when the password is reset.
 */
package com.solsatec.beanyun.mvp.forgetPassword;

import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface ForgetPasswordContract {

    interface View extends IView {

        void onResetPasswordSuccess();

        void onVerifySuccess();

        void onError(String strError);

        /**
         * Receives the remaining time already formatted for display, for example "59s".
         */
        void onVerifyTime(String strVerifyTime);

        void onVerifyTimeout();

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter extends IPresenter {

        void GetResetPasswordSession(String strPhoneEmail);


        void VerifyResetPasswordCode(String strPhoneEmail, String strPassword, String strConfirmPassword, String strVerify);

    }
}
