/*
 * Groups the view and presenter interfaces for the communication screens. Each finished request
 * reaches the view through onSuccess, tagged with the HttpApiType saying which request it was, or
 * as a message through onError. The presenter exposes one method per request, each keyed by a
 * numeric id, with paging or new names where needed.
 */
package com.solsatec.beanyun.mvp.communication;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface CommContract {

    interface View extends IView {
        void onError(String strError);
        void onSuccess(HttpApiType type, Object result);
        void showLoadingView();
        void hideLoadingView();
    }

    interface Presenter extends IPresenter {
        void GetTerminalDetail(int id);
        void DeleteTerminal(int id);
        void ModifyTerminal(int id, String terminal_name, String comment);

        void ModifyNodeName(int id, String name);

        void GetGatewayDetail(int id);
        void GetGatewayBindListWithPage(int id, int page);
        void GatewayReleaseNode(int id, String node_id);
        void GetCommDetail(int id);
        void DeleteCommunication(int id);
    }
}
