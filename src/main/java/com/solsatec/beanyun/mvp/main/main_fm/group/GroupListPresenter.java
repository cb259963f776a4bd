/*
 * Sends the group and location requests through HttpApiRetrofit and passes each outcome to the
 * attached view. Every method follows the same path: the observable goes through
 * schedulersTransformer, is subscribed with an HttpBaseObserver, and the subscription is handed to
 * addSubscribe. Each callback checks mRootView for null before it forwards anything. DeleteGroup
 * is the only call that drives the loading view itself: it shows it on subscribe and hides it
 * after either outcome. The other calls leave loading to the views, and onStart and onDestroy do
 * nothing.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.mvp.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Presenter for the group list and the group add/edit screen. Each result reaches the view as
 * onSuccess with a payload and an HttpApiType tag, or as onError with a message.
 */
public class GroupListPresenter extends BasePresenter<GroupListContract.View> implements GroupListContract.Presenter {

    /**
     * rootView goes to BasePresenter, and the callbacks below reach the view through mRootView.
     */
    public GroupListPresenter(GroupListContract.View rootView) {
        super(rootView);
    }

    /**
     * Each page arrives as its own GroupListBean. Whether it replaces or extends the list shown is
     * up to the view.
     */
    @Override
    public void GetGroupListWithPage(int page) {
        // The views show their own loading view before asking for a page.
        addSubscribe(HttpApiRetrofit.getInstance().GetGroupListWithPage(page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The payload is cast to the bean type this request yields, so the view
                        // receives it already typed and tagged GET_GROUP_LIST_WITH_PAGE.
                        GroupListBean data = (GroupListBean) model.getData();
                        // With no view attached, the reply is dropped. The same guard appears in
                        // every callback below.
                        if (mRootView != null)
                            mRootView.onSuccess(data, HttpApiType.GET_GROUP_LIST_WITH_PAGE);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    @Override
    public void GetLocationList(int parent_id) {
        // parent_id is passed through unchanged. The GET_LOCATION_LIST tag lets a view that also
        // loads groups tell the two replies apart.
        addSubscribe(HttpApiRetrofit.getInstance().GetLocationList(parent_id)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The data is passed on as it came, because GroupAddActivity parses its
                        // text with MyLocationUtil.
                        if (mRootView != null)
                            mRootView.onSuccess(model.getData(), HttpApiType.GET_LOCATION_LIST);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    /**
     * The arguments are forwarded in the order received. HttpApiRetrofit.AddGroup names its
     * parameters differently, but by position they reach the form fields group_name,
     * belong_user_id, country_id, province_id, city_id, latitude, longitude, group_desc and
     * address, which is the order GroupAddActivity passes them in.
     */
    @Override
    public void AddGroup(String group_name, int belong_user_id, int country_id, int province_id, int city_id,
                         double latitude, double longitude, String group_desc, String address) {
        // Nothing here checks the arguments. Empty names or zero ids go to the server as given.
        addSubscribe(HttpApiRetrofit.getInstance().AddGroup(group_name, belong_user_id, country_id, province_id, city_id,
                latitude, longitude, group_desc, address)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // Whatever data the server returns is not forwarded. The view gets null
                        // and only the ADD_GROUP tag.
                        if (mRootView != null)
                            mRootView.onSuccess(null, HttpApiType.ADD_GROUP);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    /**
     * Forwarded by position like AddGroup, with the group id first.
     */
    @Override
    public void EditGroup(int group_id, String group_name, int belong_user_id, int country_id, int province_id, int city_id,
                          double latitude, double longitude, String group_desc, String address) {
        addSubscribe(HttpApiRetrofit.getInstance().EditGroup(group_id, group_name, belong_user_id, country_id, province_id, city_id,
                latitude, longitude, group_desc, address)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // As with AddGroup, the view learns of success only through the EDIT_GROUP
                        // tag, with null data.
                        if (mRootView != null)
                            mRootView.onSuccess(null, HttpApiType.EDIT_GROUP);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    @Override
    public void DeleteGroup(int group_id) {
        // This request manages the loading view itself, because the list screens call it from a
        // confirm step and show no loading of their own.
        addSubscribe(HttpApiRetrofit.getInstance().DeleteGroup(group_id)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs the moment the request is subscribed, so the loading
                        // view appears before any network work starts.
                        if (mRootView != null)
                            mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null) {
                            // The result is delivered before the loading view is hidden, so the
                            // view can start its refresh while still covered.
                            mRootView.onSuccess(null, HttpApiType.DELETE_GROUP);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null) {
                            // The loading view is hidden on failure too. Otherwise it would stay
                            // up after the error message.
                            mRootView.onError(errorMsg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    /**
     * Nothing runs on start. Requests go out only when the view calls one of the methods above.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
