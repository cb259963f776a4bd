/*
 * Pairs the sign-up screen and its presenter. The presenter validates input and sends requests;
 * the view shows loading, results, errors and the code countdown.
 */
package com.solsatec.beanyun.mvp.signUp;

import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface SignUpContract {

    interface View extends IView {

        void onSignUpSuccess(Object o);

        void onVerifySuccess();

        void onError(String message);

        void onVerifyTime(String time);

        void onVerifyTimeout();

        @Override
        void showLoadingView();

        @Override
        void hideLoadingView();

    }

    interface Presenter extends IPresenter {

        void GetSession(String usernameOrEmail);

        /**
         * confirmPassword is only compared with password; it is not part of the request.
         */
        void SignUp(String usernameOrEmail, String password, String confirmPassword,String verifyCode);

    }
}
