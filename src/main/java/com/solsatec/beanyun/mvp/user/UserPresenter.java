/*
 * Turns user-screen actions into server calls and reports each answer back to the view. Every
 * method that sends a call builds the same chain: HttpApiRetrofit supplies the request,
 * schedulersTransformer is composed in, most chains show the loading view on subscribe, and an
 * HttpBaseObserver maps success to mRootView.onSuccess with an HttpApiType tag and failure to
 * mRootView.onError. The Disposable that subscribeWith returns is handed to addSubscribe from
 * BasePresenter. Replies that carry data are cast from HttpBaseModel.getData to the bean that
 * matches the tag, and the other replies send null.
 */
package com.solsatec.beanyun.mvp.user;

import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.MessageInfoBean;
import com.solsatec.beanyun.HttpRequest.Bean.OtaCheckBean;
import com.solsatec.beanyun.HttpRequest.Bean.TemplateDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.HttpRequest.Bean.UserInfoBean;
import com.solsatec.beanyun.HttpRequest.Bean.UserListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The view is reached only through BasePresenter's mRootView. Because each answer carries a tag,
 * one View implementation serves every request below.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    /**
     * The view goes straight to BasePresenter, and the callbacks below read it back as mRootView.
     */
    public UserPresenter(UserContract.View view) {
        super(view);
    }

    /**
     * Validates before sending. When isEmpty reports the nick name empty, a toast from the string
     * resources is shown and the method returns, so no loading view appears and no request is
     * made.
     */
    @Override
    public void ModifyUserInfo(String nickName) {
        if (isEmpty(nickName)) {
            ToastUtil.showToast(R.string.main_tab_user_nick_name_error);
            return;
        }
        // subscribeWith returns the HttpBaseObserver itself, and that observer is what
        // addSubscribe receives.
        addSubscribe(HttpApiRetrofit.getInstance().ModifyUserInfo(nickName)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs at subscription time. The subscribeOn(mainThread) below this step
                    // decides the thread that subscription runs on, so showLoadingView is called
                    // on the Android main thread.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // The reply data is not read, so the view gets null with the MODIFY_USER_INFO
                    // tag. The loading view is then hidden.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // mRootView is read when the answer arrives, not when the request was
                        // made, so the check applies at reply time.
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.MODIFY_USER_INFO);
                            mRootView.hideLoadingView();
                        }
                    }

                    // The failure text from HttpBaseObserver is passed on unchanged, and the
                    // loading view is hidden so the screen does not stay in its waiting state.
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void ModifyUserEmail(String account, String email) {

    }

    @Override
    public void ModifyUserMobile(String account, String mobile) {

    }

    /**
     * Sends the current and new password in that order, with no local check on either. The
     * parameter names differ from the contract's, but the order is the same.
     */
    @Override
    public void ModifyPassword(String curPassWord, String newPassWord) {
        addSubscribe(HttpApiRetrofit.getInstance().ModifyPassword(curPassWord, newPassWord)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // In this chain the loading view is shown only when mRootView is set.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRootView != null) {
                            mRootView.showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // Success carries no data, so the view receives null tagged MODIFY_PASSWORD.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.MODIFY_PASSWORD);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void ModifyUserVerify(String code) {

    }

    /**
     * Fetches the profile. The reply's data reaches the view as a UserInfoBean under
     * GET_USER_INFO.
     */
    @Override
    public void GetUserInfo() {
        addSubscribe(HttpApiRetrofit.getInstance().GetUserInfo()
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // The cast runs before the check on mRootView. Data of any other type
                        // fails here with a ClassCastException, whether or not a view is present.
                        UserInfoBean userInfoBean = (UserInfoBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(userInfoBean, HttpApiType.GET_USER_INFO);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Sends the email, sms and app values as the three strings given, in that order. Success
     * reports MESSAGE_SETTINGS with no data.
     */
    @Override
    public void MessageSettings(String email, String sms, String app) {
        addSubscribe(HttpApiRetrofit.getInstance().MessageSettings(email, sms, app)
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.MESSAGE_SETTINGS);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Reads the message settings back. The reply is delivered as a MessageInfoBean tagged
     * GET_MESSAGE_SETTINGS.
     */
    @Override
    public void GetMessageSettings() {
        addSubscribe(HttpApiRetrofit.getInstance().GetMessageSettings()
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // As in GetUserInfo, the cast comes before the view check, so it runs even
                        // when the view is gone.
                        MessageInfoBean messageInfoBean = (MessageInfoBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(messageInfoBean, HttpApiType.GET_MESSAGE_SETTINGS);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Loads one page of the user list for the given page number. This chain has no doOnSubscribe
     * and no subscribeOn, so nothing calls showLoadingView when it starts. Success still calls
     * hideLoadingView, while failure only forwards the message.
     */
    @Override
    public void GetUserListWithPage(int page) {
        addSubscribe(HttpApiRetrofit.getInstance().GetUserListWithPage(page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // The page data arrives as a UserListBean and is reported under
                        // GET_USER_LIST_WITH_PAGE.
                        UserListBean userListBean = (UserListBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(userListBean, HttpApiType.GET_USER_LIST_WITH_PAGE);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                        }
                    }
                }));
    }

    /**
     * Sends account, alias and the int type unchanged. Success reports ADD_USER_LIST with null
     * data, so the answer carries no list. An updated list comes only through GetUserListWithPage.
     */
    @Override
    public void AddUserList(String account, String alias, int type) {
        addSubscribe(HttpApiRetrofit.getInstance().AddUserList(account, alias, type)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // The loading view is hidden after the view is told of success. A handler that
                    // starts another request from onSuccess therefore runs while the view is still
                    // in its loading state.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.ADD_USER_LIST);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Sends only the entry id and its new alias. Success is tagged MODIFY_USER_LIST with no data.
     */
    @Override
    public void ModifyUserList(int id, String alias) {
        addSubscribe(HttpApiRetrofit.getInstance().ModifyUserList(id, alias)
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.MODIFY_USER_LIST);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Takes no arguments and reports SIGN_OUT with null data. Nothing in this method clears local
     * state; that is left to whatever the view does on SIGN_OUT.
     */
    @Override
    public void SignOut() {
        addSubscribe(HttpApiRetrofit.getInstance().SignOut()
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.SIGN_OUT);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Same shape as GetUserListWithPage: no loading view at the start, and hideLoadingView on
     * success only. The page data is cast to TriggerListBean and tagged
     * GET_TRIGGER_LIST_WITH_PAGE.
     */
    @Override
    public void GetTriggerListWithPage(int page) {
        addSubscribe(HttpApiRetrofit.getInstance().GetTriggerListWithPage(page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // The cast happens before mRootView is checked, as in the other replies
                        // that carry data.
                        TriggerListBean triggerListBean = (TriggerListBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(triggerListBean, HttpApiType.GET_TRIGGER_LIST_WITH_PAGE);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                        }
                    }
                }));
    }

    /**
     * Creates a trigger under the given template. low and high are sent as the strings given, with
     * no parsing or range check, so a call with low "10" and high "5" goes out as it is.
     * triggerType also passes through unchanged.
     */
    @Override
    public void SetTrigger(String templateId, String name, String pointId, String low, String high, int triggerType) {
        addSubscribe(HttpApiRetrofit.getInstance().SetTrigger(templateId, name, pointId, low, high, triggerType)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // Success carries no data. The SET_TRIGGER tag is how the view tells a new
                    // trigger apart from an edit, which reports MODIFY_TRIGGER.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.SET_TRIGGER);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void ModifyTrigger(int triggerId, String name, String pointId, String low, String high, int triggerType) {
        // The trigger is identified by triggerId. Unlike SetTrigger, this request sends no template.
        addSubscribe(HttpApiRetrofit.getInstance().ModifyTrigger(triggerId, name, pointId, low, high, triggerType)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // The reply is tagged MODIFY_TRIGGER with null data, so the view has to reload
                    // the trigger list if it wants to show the change.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.MODIFY_TRIGGER);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Sends only the trigger id. The answer is reported as DELETE_TRIGGER with null data, and
     * failure hides the loading view as well.
     */
    @Override
    public void DeleteTrigger(int triggerId) {
        addSubscribe(HttpApiRetrofit.getInstance().DeleteTrigger(triggerId)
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        if (mRootView != null) {
                            mRootView.onSuccess(null, HttpApiType.DELETE_TRIGGER);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Only page comes from the caller; every call passes a fixed empty string and 100 as the first
     * two arguments. Unlike the other two paged lists, this one shows the loading view at the
     * start and hides it on failure too.
     */
    @Override
    public void GetTerminalListWithPage(int page) {
        addSubscribe(HttpApiRetrofit.getInstance().GetTerminalListWithPage("", 100, page)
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // The data is cast to AddTerminalBean but reported under
                        // GET_TERMINAL_TYPE_LIST_WITH_PAGE, so a view switching on tags must match
                        // that name.
                        AddTerminalBean addTerminalBean = (AddTerminalBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(addTerminalBean, HttpApiType.GET_TERMINAL_TYPE_LIST_WITH_PAGE);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Looks up one template by templateEid and delivers the result as a TemplateDetailBean.
     */
    @Override
    public void GetTemplateDetail(String templateEid) {
        addSubscribe(HttpApiRetrofit.getInstance().GetTemplateDetail(templateEid)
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
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        // The cast runs before the view check. The result goes out tagged
                        // GET_TEMPLATE_DETAIL, so it can be told apart from the list replies.
                        TemplateDetailBean templateDetailBean = (TemplateDetailBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(templateDetailBean, HttpApiType.GET_TEMPLATE_DETAIL);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void OTACheckNew(String appCode, String version) {
        // The app code and the installed version are sent as given. The server's answer comes
        // back as an OtaCheckBean tagged OTA_CHECK.
        addSubscribe(HttpApiRetrofit.getInstance().OTACheckNew(appCode, version)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    // The cast to OtaCheckBean comes before the view check, like the other replies
                    // that carry data.
                    @Override
                    public void onSuccess(HttpBaseModel httpBaseModel) {
                        OtaCheckBean otaCheckBean = (OtaCheckBean) httpBaseModel.getData();
                        if (mRootView != null) {
                            mRootView.onSuccess(otaCheckBean, HttpApiType.OTA_CHECK);
                            mRootView.hideLoadingView();
                        }
                    }

                    // A failed check reaches the view only as a message string; no OtaCheckBean is
                    // sent, so the view gets no version data in that case.
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.onError(msg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }
}
