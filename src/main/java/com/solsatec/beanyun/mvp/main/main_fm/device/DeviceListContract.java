/*
 * Declares the two roles for the device list screen. The presenter side issues group, category,
 * terminal and communication requests. The view side receives each result or an error message, and
 * can show and hide a loading indicator.
 */
package com.solsatec.beanyun.mvp.main.main_fm.device;

import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface DeviceListContract {
    interface View extends IView {
        /**
         * Receives the chosen group's display title, its bind token and its DatavTemplate value.
         */
        void onGetGroupListSuccess(String title, String bindToken,String DatavTemplate);
        void onGetTerminalListSuccess(TerminalListBean data);
        void onTerminalDetailSuccess(TerminalDetailBean data);
        void onGetCommListSuccess(CommListBean data);
        void onEditTerminalDeviceSuccess();
        void onEditCommDeviceSuccess();
        void onDelTerminalDeviceSuccess();
        void onDelCommDeviceSuccess();
        void onError(String error);
        void showLoadingView();
        void hideLoadingView();
    }

    interface Presenter extends IPresenter {
        /**
         * Methods that take a page number fetch one page per call.
         */
        void GetGroupList();
        void GetTerminalDeviceListWithPage(String typeId, int page);
        void ModifyTerminal(int terminalId, String name, String displayPointId);
        void DeleteTerminal(int terminalId);
        void GetCommunicationListWithPage(int page);
        void ModifyCommunication(int communicationId, String name);
        void GetTerminalDetail(int terminalId);
        void GetCommunicationDetail(int communicationId);
        void GetCategoryList();
        void DeleteCommunication(int communicationId);
    }
}
