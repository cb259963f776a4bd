/*
 * Sends terminal requests through the HttpApiRetrofit singleton and passes each result to the view
 * tagged with an HttpApiType, so one onSuccess callback can tell the requests apart. Every request
 * goes through schedulersTransformer, and its Disposable is handed to addSubscribe. Only
 * SetDeviceTriggerTimes shows and hides a loading view and checks mRootView for null before
 * calling it. The onStart and onDestroy hooks do nothing.
 */
package com.solsatec.beanyun.mvp.terminal;

import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.WarnListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.mvp.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TerminalPresenter extends BasePresenter<TerminalContract.View> implements TerminalContract.Presenter {

    public TerminalPresenter(TerminalContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void GetTerminalDetail(int terminalId) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetTerminalDetail(terminalId)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The cast assumes the response data is a TerminalDetailBean. Any other
                        // type throws ClassCastException inside onSuccess.
                        TerminalDetailBean bean = (TerminalDetailBean) model.getData();
                        mRootView.onSuccess(HttpApiType.GET_TERMINAL_DETAIL, bean);
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is passed to the view unchanged.
                        mRootView.onError(error);
                    }
                });

        // The subscription is handed to addSubscribe so it is tracked along with the presenter's
        // other requests.
        addSubscribe(disposable);
    }

    @Override
    public void GetTerminalWarnWithPage(int terminalId, int dealStatus, int page) {
        // dealStatus and page go to the server unchanged. The view gets the whole WarnListBean for
        // that page, tagged GET_DEVICE_WARN_WITH_PAGE.
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetTerminalWarnWithPage(terminalId, dealStatus, page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        WarnListBean bean = (WarnListBean) model.getData();
                        mRootView.onSuccess(HttpApiType.GET_DEVICE_WARN_WITH_PAGE, bean);
                    }

                    @Override
                    public void onError(String error) {
                        mRootView.onError(error);
                    }
                });

        addSubscribe(disposable);
    }

    @Override
    public void DealTerminalWarn(int warnId, String dealResult) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .DealTerminalWarn(warnId, dealResult)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The data is passed on without a cast, so the view decides how to read
                        // it.
                        mRootView.onSuccess(HttpApiType.DEAL_DEVICE_WARN, model.getData());
                    }

                    @Override
                    public void onError(String error) {
                        mRootView.onError(error);
                    }
                });

        addSubscribe(disposable);
    }

    @Override
    public void SetDeviceTriggerTimes(int terminalId, int dataId, String setValue) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .SetDeviceTriggerTimes(terminalId, dataId, setValue)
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
                        // Success sends no payload, only the tag. The loading view is hidden only
                        // while mRootView is non-null.
                        if(mRootView != null) {
                            mRootView.onSuccess(HttpApiType.SET_DEVICE_TRIGGER_TIMES, null);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the loading view is also hidden, so it does not stay on
                        // screen after an error.
                        if(mRootView != null) {
                            mRootView.onError(error);
                            mRootView.hideLoadingView();
                        }
                    }
                });

        addSubscribe(disposable);
    }


}
