/*
 * Runs the communication, gateway, terminal and node requests for a CommContract.View and reports
 * each outcome back to it. Each method starts a call on the HttpApiRetrofit singleton, applies
 * schedulersTransformer, subscribes an HttpBaseObserver and passes the resulting Disposable to
 * addSubscribe. Successes go to the single mRootView.onSuccess callback, tagged with an
 * HttpApiType constant so the view can tell replies apart. Failures go to onError with the
 * message. Every callback first checks mRootView, which onDestroy sets to null.
 */
package com.solsatec.beanyun.mvp.communication;

import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.GatewayDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.mvp.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommPresenter extends BasePresenter<CommContract.View> implements CommContract.Presenter {
    public CommPresenter(CommContract.View rootView) { super(rootView); }

    /**
     * Empty, so starting the presenter sends no request; each request runs only when its own
     * method is called.
     */
    public void onStart() {
    }

    public void GetCommDetail(int id) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetCommunicationDetail(id)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The cast happens before the null check on mRootView, so a payload that
                        // is not a CommDetailBean raises ClassCastException even when the view is
                        // already gone.
                        CommDetailBean pCommDetailBean = (CommDetailBean) model.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.GET_COMMUNICATION_DETAIL, pCommDetailBean);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                        }
                    }
                });
        // Once subscribeWith returns, the request is already under way; addSubscribe only receives
        // its Disposable.
        addSubscribe(disposable);
    }

    /**
     * Unlike the plain lookups, this shows the loading view when the request is subscribed and
     * hides it after either outcome.
     */
    public void GetTerminalDetail(int id) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetTerminalDetail(id)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRootView != null) {
                            mRootView.showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        TerminalDetailBean pTerminalDetailBean = (TerminalDetailBean) model.getData();
                        if (mRootView != null) {
                            // The result is delivered before the loading view is hidden, so the
                            // view handles the data while the indicator is still showing.
                            mRootView.onSuccess(HttpApiType.GET_TERMINAL_DETAIL, pTerminalDetailBean);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            // The error is reported before the loading view is hidden, in the same
                            // order as the success path.
                            mRootView.onError(message);
                            mRootView.hideLoadingView();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Uses the same loading-view pattern as GetTerminalDetail. Success carries no data, so the
     * view receives null tagged MODIFY_TERMINAL.
     */
    public void ModifyTerminal(int id, String name, String addr) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .ModifyTerminal(id, name, addr)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRootView != null) {
                            mRootView.showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.MODIFY_TERMINAL, null);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                            mRootView.hideLoadingView();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Shows no loading view itself but hides it on both outcomes. Success reports DELETE_TERMINAL
     * with null data.
     */
    public void DeleteTerminal(int id) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .DeleteTerminal(id)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.DELETE_TERMINAL, null);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                            mRootView.hideLoadingView();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Passes the reply's data to the view uncast, and leaves the loading view alone.
     */
    public void DeleteCommunication(int id) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .DeleteCommunication(id)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.DELETE_COMMUNICATION, model.getData());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Casts the data to GatewayDetailBean as GetCommDetail does, and does not touch the loading
     * view.
     */
    public void GetGatewayDetail(int id) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetGatewayDetail(id)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        GatewayDetailBean pGatewayDetailBean = (GatewayDetailBean) model.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.GET_GATEWAY_DETAIL, pGatewayDetailBean);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Requests one page of the list for gateway id. Each page arrives on its own as a NodeListBean
     * tagged GET_GATEWAY_BIND_LIST_WITH_PAGE, and this method does not merge pages.
     */
    public void GetGatewayBindListWithPage(int id, int page) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GetGatewayBindListWithPage(id, page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        NodeListBean pNodeListBean = (NodeListBean) model.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE, pNodeListBean);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Sends the new name for node id. Like DeleteTerminal, it hides the loading view on both
     * outcomes without showing it, and reports null data on success.
     */
    public void ModifyNodeName(int id, String name) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .ModifyNodeName(id, name)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.MODIFY_NODE_NAME, null);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                            mRootView.hideLoadingView();
                        }
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Sends id and hid to GatewayReleaseNode. Success is tagged GET_GATEWAY_RELEASE_NODE with null
     * data, and the loading view is hidden on both outcomes.
     */
    public void GatewayReleaseNode(int id, String hid) {
        Disposable disposable = HttpApiRetrofit.getInstance()
                .GatewayReleaseNode(id, hid)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            mRootView.onSuccess(HttpApiType.GET_GATEWAY_RELEASE_NODE, null);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mRootView != null) {
                            mRootView.onError(message);
                            mRootView.hideLoadingView();
                        }
                    }
                });
        addSubscribe(disposable);
    }




    /**
     * This method disposes nothing itself; it only drops the view reference.
     */
    public void onDestroy() {
        // The view's callbacks check mRootView, so a reply after the screen is gone does nothing.
        mRootView = null;
    }
}
