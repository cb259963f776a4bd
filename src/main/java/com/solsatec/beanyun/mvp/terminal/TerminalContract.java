/*
 * Pairs the terminal presenter with its view: four server requests on one side, and callbacks for
 * loading state, results and errors on the other.
 */
package com.solsatec.beanyun.mvp.terminal;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface TerminalContract {
    interface Presenter extends IPresenter {
        void GetTerminalDetail(int terminalId);

        void GetTerminalWarnWithPage(int terminalId, int dealStatus, int page);

        void DealTerminalWarn(int warnId, String dealResult);

        void SetDeviceTriggerTimes(int terminalId, int dataId, String setValue);
    }

    interface View extends IView {
        void showLoadingView();

        void hideLoadingView();

        /**
         * The HttpApiType tag tells the view which request produced the untyped object.
         */
        void onSuccess(HttpApiType type, Object object);

        void onError(String error);
    }
}
