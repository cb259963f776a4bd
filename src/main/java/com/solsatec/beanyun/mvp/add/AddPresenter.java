/*
 * Presenter for the add-device screens. Each public method builds one request through the
 * HttpApiRetrofit singleton, moves it onto schedulersTransformer's threads and registers the
 * subscription with addSubscribe. A successful reply is cast to the bean type for that request and
 * handed to mRootView.onSuccess, tagged with a matching HttpApiType. A failure goes to
 * mRootView.onError, and every callback checks mRootView for null before using it. AddDevice
 * chains into GetCommDetail: the device id returned by the add selects the communication detail,
 * whose module code is written into the same AddDeviceModel before an MQTT notification is sent.
 */
package com.solsatec.beanyun.mvp.add;

import com.solsatec.beanyun.HttpRequest.Bean.AddCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddSuccessBean;
import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanCommBean;
import com.solsatec.beanyun.HttpRequest.Bean.ScanTerminalBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.MqttNotifyUtils;
import com.solsatec.beanyun.utils.SPUtil;

/**
 * Declares no fields of its own. The view reference mRootView, addSubscribe, schedulersTransformer
 * and isEmpty are all used here without being declared in this class, so they come from
 * BasePresenter.
 */
public class AddPresenter extends BasePresenter<AddContract.View>
        implements AddContract.Presenter{


    /**
     * Hands the view to BasePresenter, where the callbacks below reach it as mRootView.
     */
    public AddPresenter(AddContract.View mRootView) {
        super(mRootView);
    }

    /**
     * Nothing is prepared at start; each request is created and registered only when its method is
     * called.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Requests the category list with the fixed argument -1 and no paging; failures are reported
     * to the view like every other call here.
     */
    @Override
    public void GetCategoryList()
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetCategoryList(
                                -1
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                iBaseBean.getData().toString();

                            }

                            // An error callback can arrive after the view is gone, so mRootView is
                            // checked before it is used, as in every callback of this class.
                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }


    @Override
    public void GetCommunicationListWithPage(int page)
    {
        // Reads the group id saved in preferences; when none has been stored, the default -1 is
        // sent as the group.
        int groupId = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID,-1);
        // The first argument is fixed at 1; the page goes last.
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetCommunicationListWithPage(
                                1,
                                groupId,
                                page
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                // The cast relies on this request's reply carrying a CommListBean;
                                // a reply of another type would throw here, before the view is
                                // reached.
                                CommListBean data = (CommListBean) iBaseBean.getData();
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.GET_COMMUNICATION_LIST_WITH_PAGE, data);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }

    /**
     * Forwards category, isSys and page unchanged. AddActivity always passes "2" as category and
     * "2" or "1" as isSys, depending on its private/system filter.
     */
    @Override
    public void GetTerminalTypeListWithPage(String category,
                                               String isSys,
                                               int page) {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetTerminalTypeListWithPage(
                                category,isSys,page
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                // The view tells this reply apart from the communication-type list
                                // by the GET_TERMINAL_TYPE_LIST_WITH_PAGE tag, since both can be
                                // in flight on the same screen.
                                AddTerminalBean data = (AddTerminalBean) iBaseBean.getData();
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.GET_TERMINAL_TYPE_LIST_WITH_PAGE, data);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }



    /**
     * Maps to the API's GetCommunicationTypeListWithPage. The only argument is the page, so this
     * list is not filtered by group or by system/private.
     */
    @Override
    public void GetCommTypeListWithPage(int page)
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetCommunicationTypeListWithPage(
                                page
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                // The reply is cast to AddCommBean; AddActivity appends its data
                                // items only while its communication tab is the active one.
                                AddCommBean data = (AddCommBean) iBaseBean.getData();
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.GET_COMMUNICATION_TYPE_LIST_WITH_PAGE, data);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }

    /**
     * Looks up a device by the serial number given, for example a scanned one, and returns a
     * ScanCommBean to the view under FIND_DEVICE_BY_SN.
     */
    @Override
    public void FindDeviceBySN(String sn)
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .FindDeviceBySN(
                                sn
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                ScanCommBean data = (ScanCommBean) iBaseBean.getData();
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.FIND_DEVICE_BY_SN, data);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }






    /**
     * Sends the scanned code text as-is to the server and hands the decoded ScanTerminalBean to
     * the view under SCAN_TERMINAL_CODE.
     */
    @Override
    public void ScanTerminalCode(String url)
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .ScanTerminalCode(
                                url
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                ScanTerminalBean data = (ScanTerminalBean) iBaseBean.getData();
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.SCAN_TERMINAL_CODE, data);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }


    /**
     * Logs the model before sending it, so the exact request contents appear in the log even when
     * the call fails.
     */
    @Override
    public void AddDevice(AddDeviceModel model)
    {
        Logger.d(TAG,model.toString());
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .AddDevice(
                                model
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                // The view is told of the add, with an empty string as payload,
                                // before the follow-up detail request starts. A failure of that
                                // follow-up still reaches the view through its own onError.
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.ADD_DEVICE, "");
                                }
                                // The device id from the add reply picks the communication detail
                                // to fetch. The same model object is passed on so the follow-up
                                // can fill in its module code. This step runs even when the view
                                // has already gone.
                                AddSuccessBean data = (AddSuccessBean) iBaseBean.getData();
                                GetCommDetail(data.getDevice_id(),model);

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }


    /**
     * Fetches the communication detail for commId and copies its module code into addDeviceModel.
     * When serial, module code and mq id are all non-empty, it sends an MQTT notification. The
     * view gets no success callback from this request, only errors.
     */
    public void GetCommDetail(int commId,final AddDeviceModel addDeviceModel)
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetCommunicationDetail(
                                commId
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                CommDetailBean data = (CommDetailBean) iBaseBean.getData();
                                // The module code is stored before the emptiness check, so the
                                // check sees the value just fetched. An empty code from the server
                                // means no notification is sent.
                                addDeviceModel.setComm_module_code(data.getModule_code());


                                // All three values must be non-empty. If any one is missing, the
                                // notification is skipped silently and nothing is reported to the
                                // view.
                                if(!isEmpty(addDeviceModel.getModule_sn()) &&
                                        !isEmpty(addDeviceModel.getComm_module_code()) &&
                                        !isEmpty(addDeviceModel.getMq_id())
                                )
                                {
                                    // A new MqttNotifyUtils is built for each notification. It is
                                    // given the static MainTabActivity.mMainTabActivity as context
                                    // rather than the current view.
                                    MqttNotifyUtils mActiveUtils = new MqttNotifyUtils();
                                    mActiveUtils.ConnectAndNotify(
                                            MainTabActivity.mMainTabActivity,
                                            addDeviceModel.getModule_sn(),
                                            9,
                                            addDeviceModel.getComm_module_code(),
                                            addDeviceModel.getMq_id()
                                    ) ;
                                }



                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }




    @Override
    public void GetGatewayBindListWithPage(int deviceId, int page)
    {
            // Device id and page are forwarded unchanged; any bounds checking is up to the caller.
            addSubscribe
            (
                    HttpApiRetrofit.getInstance()
                            .GetGatewayBindListWithPage(
                                    deviceId,page
                            )
                            .compose(schedulersTransformer())
                            .subscribeWith(new HttpBaseObserver() {

                                @Override
                                public void onSuccess(HttpBaseModel iBaseBean) {
                                    // Gateway bind list replies are cast to NodeListBean and
                                    // tagged GET_GATEWAY_BIND_LIST_WITH_PAGE for the view.
                                    NodeListBean data = (NodeListBean) iBaseBean.getData();
                                    if (mRootView != null) {
                                        mRootView.onSuccess(HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE, data);
                                    }

                                }

                                @Override
                                public void onError(String error) {
                                    if (mRootView != null) {
                                        mRootView.onError(error);
                                    }

                                }
                            })
        );
    }


    /**
     * Requests the locations under parentId.
     */
    @Override
    public void GetLocationList(int parentId)
    {
        addSubscribe
        (
                HttpApiRetrofit.getInstance()
                        .GetLocationList(
                                parentId
                        )
                        .compose(schedulersTransformer())
                        .subscribeWith(new HttpBaseObserver() {

                            @Override
                            public void onSuccess(HttpBaseModel iBaseBean) {
                                // Unlike the other calls, the data is passed on without a cast, so
                                // the view must cast it to the location type itself.
                                if (mRootView != null) {
                                    mRootView.onSuccess(HttpApiType.GET_LOCATION_LIST, iBaseBean.getData());
                                }

                            }

                            @Override
                            public void onError(String error) {
                                if (mRootView != null) {
                                    mRootView.onError(error);
                                }

                            }
                        })
        );
    }


}
