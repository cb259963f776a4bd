/*
 * Connects the user screens with their presenter. The screen makes each server request through
 * Presenter, one method per action, and gets each answer back through View. Answers of every kind
 * share a single onSuccess, and the loading methods show and hide a waiting state around the
 * requests.
 */
package com.solsatec.beanyun.mvp.user;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface UserContract {

    interface View extends IView {
        void onError(String msg);

        /**
         * object holds the reply data, or null when a request returns none. httpApiType names the
         * request that answered, so one implementation can tell results apart by switching on it.
         */
        void onSuccess(Object object, HttpApiType httpApiType);

        void showLoadingView();

        void hideLoadingView();
    }

    /**
     * Each method starts one request. Results come back later through View rather than as a return
     * value.
     */
    interface Presenter extends IPresenter {
        void GetUserInfo();

        void ModifyUserInfo(String nickName);

        void ModifyUserEmail(String account, String email);

        void ModifyUserMobile(String account, String mobile);

        void ModifyPassword(String oldPassword, String newPassword);

        void ModifyUserVerify(String code);

        void MessageSettings(String email, String sms, String app);

        void GetMessageSettings();

        void GetUserListWithPage(int page);

        void AddUserList(String account, String alias, int type);

        void ModifyUserList(int id, String alias);

        void SignOut();

        void GetTriggerListWithPage(int page);

        void SetTrigger(String templateId, String name, String pointId, String low, String high, int triggerType);

        void ModifyTrigger(int triggerId, String name, String pointId, String low, String high, int triggerType);

        void DeleteTrigger(int triggerId);

        void GetTerminalListWithPage(int page);

        void GetTemplateDetail(String templateEid);

        void OTACheckNew(String appCode, String version);
    }
}
