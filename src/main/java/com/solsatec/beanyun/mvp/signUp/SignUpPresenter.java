/*
 * Validates sign-up input and sends two requests through HttpApiRetrofit: GetSession asks for a
 * verification code and SignUp creates the account. Each request shows loading when it is
 * subscribed and reports success or error to the view. A successful GetSession starts a 60-second
 * java.util.Timer countdown on a background thread, which pushes labels and finally a timeout to
 * the view. mCount, mTimer and mTimerTask are shared between the main thread and that timer
 * thread, and onDestroy stops the countdown.
 */
package com.solsatec.beanyun.mvp.signUp;

import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements SignUpContract.Presenter {

    /**
     * A non-null mTimer means a countdown is running; verifyTimer starts a new one only while it
     * is null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds left in the countdown; each tick decrements it before the label is built.
     */
    private int mCount = 60;

    public SignUpPresenter(SignUpContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void GetSession(String usernameOrEmail) {
        // The input must pass isMobile; a rejected value only shows a toast and sends no request.
        if (isEmpty(usernameOrEmail) || !isMobile(usernameOrEmail)) {
            ToastUtil.showToast(R.string.sign_up_phone_email_error);
            return;
        }
        addSubscribe(HttpApiRetrofit.getInstance().GetSession(usernameOrEmail)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // If a countdown is already running, verifyTimer does nothing, so this
                        // reset makes the running countdown go on from 60 again.
                        mCount = 60;
                        verifyTimer();
                        if (mRootView != null) {
                            mRootView.onVerifySuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String error_message) {
                        if (mRootView != null) {
                            mRootView.onError(error_message);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void SignUp(String usernameOrEmail, String password, String confirmPassword,String verifyCode) {
        // The checks run in this order: number, non-empty password, matching confirmation, then a
        // code of exactly four characters. The first failure shows its toast and returns, e.g. the
        // code "123" passes the first three and fails the last.
        if (isEmpty(usernameOrEmail) || !isMobile(usernameOrEmail)) {
            ToastUtil.showToast(R.string.sign_up_phone_email_error);
            return;
        }
        if (isEmpty(password)) {
            ToastUtil.showToast(R.string.sign_up_password_error);
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtil.showToast(R.string.sign_up_confirm_psk_error);
            return;
        }
        if (isEmpty(verifyCode) || verifyCode.length()!=4) {
            ToastUtil.showToast(R.string.sign_up_verify_error);
            return;
        }
        addSubscribe(HttpApiRetrofit.getInstance().SignUp(usernameOrEmail, password,verifyCode)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.hideLoadingView();
                            // Loading is hidden first because onSignUpSuccess finishes the
                            // activity.
                            mRootView.onSignUpSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String error_message) {
                        if (mRootView != null) {
                            mRootView.onError(error_message);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    // Counts down once per second from mCount, then re-enables the verify button
    public void verifyTimer() {
        // Guards against a second timer; repeated calls while one runs are no-ops.
        if (mTimer == null) {
            mCount = 60;
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Trace: the first tick shows "59s" and the sixtieth shows "0s". The
                    // sixty-first tick, about 60 seconds later, finds mCount at 0, reports the
                    // timeout and cancels.
                    if (mCount > 0) {
                        mCount--;
                        mRootView.onVerifyTime(mCount + "s");
                    } else {
                        mRootView.onVerifyTimeout();
                        cancelVerifyTimer();
                    }
                }
            };
            // With no delay the first tick runs at once, then one runs every 1000 ms on the
            // timer's own thread.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * This is synchronized because it is reached from the timer thread, inside the task, and from
     * onDestroy on the main thread. The null check makes any call after the first a no-op.
     */
    public synchronized void cancelVerifyTimer() {
        if (mTimer != null) {
            // Both the task and the Timer are cancelled; Timer.cancel ends the timer thread, and
            // calling it from inside the running task is allowed.
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so the timer thread stops calling the view after the screen is gone.
        cancelVerifyTimer();
    }
}
