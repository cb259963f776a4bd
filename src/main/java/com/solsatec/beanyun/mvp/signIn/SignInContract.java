/*
 * Defines the two sides of the sign-in screen. The view receives results tagged with an
 * HttpApiType and is told when to show or hide loading. The presenter offers sign-in and the app
 * update check.
 */
package com.solsatec.beanyun.mvp.signIn;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface SignInContract {
    interface View extends IView {
        void onSuccess(HttpApiType httpApiType, Object model);
        void onError(String error);
        @Override
        void showLoadingView();
        @Override
        void hideLoadingView();
    }

    interface Presenter extends IPresenter {
        void SignIn(String username, String password);
        void OTACheckNew(String appCode, String version);
    }
}
