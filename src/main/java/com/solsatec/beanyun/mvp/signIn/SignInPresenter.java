/*
 * Turns sign-in and update-check requests into HTTP calls and reports the results to the view.
 * Each call builds an Rx chain from HttpApiRetrofit and shows the loading view when the chain is
 * subscribed. On completion it calls the view's onSuccess or onError, then hides loading. Sign-in
 * also sets the returned token and user id as request headers. Every subscription is registered
 * through addSubscribe.
 */
package com.solsatec.beanyun.mvp.signIn;

import com.solsatec.beanyun.HttpRequest.Bean.OtaCheckBean;
import com.solsatec.beanyun.HttpRequest.Bean.SignInBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    public SignInPresenter(SignInContract.View rootView) {
        super(rootView);
    }

    //用户登录
    @Override
    public void SignIn(String username, String password) {
        // The username is checked first, so when both fields are empty only the username message
        // appears and no request is sent.
        if (isEmpty(username)) {
            ToastUtil.showToast(R.string.sign_in_user_name_error);
            return;
        }

        if (isEmpty(password)) {
            ToastUtil.showToast(R.string.sign_in_password_error);
            return;
        }

        Disposable disposable = HttpApiRetrofit.getInstance().SignIn(username, password)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The view handles the result first and stores the session, then loading
                        // is hidden. Only after that do the token and user id become headers for
                        // later requests.
                        SignInBean bean = (SignInBean) model.getData();
                        mRootView.onSuccess(HttpApiType.SIGN_IN, bean);
                        mRootView.hideLoadingView();
                        HttpApiRetrofit.getInstance().setHeaderToken(bean.getToken());
                        HttpApiRetrofit.getInstance().setHeaderUserId(bean.getUser_id());
                    }

                    @Override
                    public void onError(String error) {
                        mRootView.onError(error);
                        mRootView.hideLoadingView();
                    }
                });

        // Registers the disposable with the base presenter.
        addSubscribe(disposable);
    }

    @Override
    public void OTACheckNew(String appCode, String version) {
        Disposable disposable = HttpApiRetrofit.getInstance().OTACheckNew(appCode, version)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        OtaCheckBean otaCheckBean = (OtaCheckBean) model.getData();
                        // These callbacks skip the view when mRootView is null.
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.OTA_CHECK, otaCheckBean);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (mRootView != null) {
                            mRootView.onError(error);
                            mRootView.hideLoadingView();
                        }
                    }
                });

        addSubscribe(disposable);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
