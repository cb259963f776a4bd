/*
 * Runs a password reset in two phases. GetResetPasswordSession checks the account and requests a
 * code. On success it starts a one-second Timer countdown from 60 that reports each tick to the
 * view and then a timeout. VerifyResetPasswordCode checks the form locally and sends the account
 * and code. On success it chains ResetPassword with the returned session and the new password, and
 * only that last call reports success to the view. Each request is registered through addSubscribe
 * and shows loading on subscribe, and onDestroy cancels the timer.
 */
package com.solsatec.beanyun.mvp.forgetPassword;

import com.solsatec.beanyun.HttpRequest.Bean.VerifyResetPskCodeBean;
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

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter  {

    /**
     * mCount holds the seconds left. mTimer and mTimerTask are non-null only while a countdown
     * runs, and cancelVerifyTimer resets both.
     */
    private int mCount = 60;
    private Timer mTimer;
    private TimerTask mTimerTask;

    public ForgetPasswordPresenter(ForgetPasswordContract.View rootView) {
        super(rootView);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void GetResetPasswordSession(String strPhoneEmail) {
        // An empty account, or one that fails isMobile, stops here with a toast before any request
        // is sent.
        if(isEmpty(strPhoneEmail) || !isMobile(strPhoneEmail)) {
            ToastUtil.showToast(R.string.sign_up_phone_email_error);
            return;
        }

        addSubscribe(HttpApiRetrofit.getInstance().GetResetPasswordSession(strPhoneEmail)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // mCount is reset before calling verifyTimer, which does nothing while a
                        // timer exists. So a second success at 30 seconds left restarts the
                        // running countdown from 60 without starting a second timer.
                        mCount = 60;
                        verifyTimer();
                        if(mRootView != null) {
                            mRootView.onVerifySuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                })
        );
    }

    @Override
    public void VerifyResetPasswordCode(String strPhoneEmail, String strPassword, String strConfirmPassword, String strVerify) {
        if(isEmpty(strPhoneEmail) || !isMobile(strPhoneEmail)) {
            ToastUtil.showToast(R.string.sign_up_phone_email_error);
            return;
        }

        if(isEmpty(strPassword)) {
            ToastUtil.showToast(R.string.sign_up_password_error);
            return;
        }

        // Exact string comparison, so "abc" and "abc " count as different.
        if(!strPassword.equals(strConfirmPassword)) {
            ToastUtil.showToast(R.string.sign_up_confirm_psk_error);
            return;
        }

        // The code must be exactly 4 characters, so "123" and "12345" are both rejected.
        if(isEmpty(strVerify) || strVerify.length() != 4) {
            ToastUtil.showToast(R.string.sign_up_verify_error);
            return;
        }

        addSubscribe(HttpApiRetrofit.getInstance().VerifyResetPasswordCode(strPhoneEmail, strVerify)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView != null)
                        {
                            mRootView.showLoadingView();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // Loading is not hidden here. ResetPassword subscribes next, shows loading
                        // again and hides it in its own callbacks.
                        VerifyResetPskCodeBean verifyResetPskCodeBean = (VerifyResetPskCodeBean) model.getData();
                        ResetPassword(verifyResetPskCodeBean.getSession(), strPassword);
                    }

                    @Override
                    public void onError(String msg) {
                        if(mRootView != null)
                        {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                })
        );
    }

    /**
     * Final step of the reset. It needs the session returned by VerifyResetPasswordCode, and on
     * success the view closes the screen.
     */
    public void ResetPassword(String strSession, String strPassword)
    {
        addSubscribe(HttpApiRetrofit.getInstance().ResetPassword(strSession, strPassword)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView != null)
                        {
                            mRootView.showLoadingView();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if(mRootView != null)
                        {
                            mRootView.onResetPasswordSuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(mRootView != null)
                        {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                })
        );
    }

    /**
     * 计时
     */
    public void verifyTimer() {
        // Only one countdown can run at a time, because a new timer is created only when none
        // exists.
        if (mTimer == null) {
            mCount = 60;
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. The first run starts at once: mCount goes from 60
                    // to 59 and "59s" is shown. After 60 ticks mCount is 0, so the 61st tick sends
                    // the timeout and cancels the timer.
                    if(mCount > 0)
                    {
                        --mCount;
                        mRootView.onVerifyTime(mCount+"s");
                    }
                    else {
                        mRootView.onVerifyTimeout();
                        cancelVerifyTimer();
                    }
                }
            };
            // No initial delay, then one run every 1000 ms.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    //关闭验证码定时器
    public synchronized void cancelVerifyTimer() {
        // Synchronized because it is called both from the timer thread (inside the task) and from
        // onDestroy. Setting both fields to null lets verifyTimer start a fresh countdown later.
        if (mTimer != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown, so no further ticks reach the view after the presenter is
        // destroyed.
        cancelVerifyTimer();
    }
}
