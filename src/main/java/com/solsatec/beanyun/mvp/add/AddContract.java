/*
 * Declares both sides of the add-device screen. The presenter asks for lookups: a device by serial
 * number, locations, categories, paged communication, terminal-type and gateway-bind lists, and
 * terminal code scans. It also submits an add. The view receives each result through onSuccess,
 * tagged with the HttpApiType that produced it, or receives onError with a message. It also shows
 * and hides a loading indicator.
 */
package com.solsatec.beanyun.mvp.add;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface AddContract {
    interface View extends IView {
        void onSuccess(HttpApiType api, Object object);

        void onError(String msg);

        @Override
        void showLoadingView();

        @Override
        void hideLoadingView();
    }

    interface Presenter extends IPresenter {

        void FindDeviceBySN(String sn);

        void GetLocationList(int parentId);

        void GetCategoryList();

        void GetCommunicationListWithPage(int page);

        void GetCommTypeListWithPage(int page);

        /**
         * Paged listing of terminal types filtered by category and by private ("2") or system ("1")
         * types.
         */
        void GetTerminalTypeListWithPage(String category, String isSys, int page);

        void GetGatewayBindListWithPage(int deviceId, int page);

        void ScanTerminalCode(String url);

        /**
         * Takes the model holding all fields collected during the add flow.
         */
        void AddDevice(AddDeviceModel model);

    }

}
