package com.solsatec.beanyun.mvp.main.main_fm.group;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

/**
 * Contract between the group list screen and its presenter; results return through onSuccess
 * tagged with the request type.
 */
public interface GroupListContract {
    interface View extends IView {
        void onSuccess(Object obj, HttpApiType type);

        void onError(String error);

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter extends IPresenter {
        /**
         * page is 1-based, as used by GroupFragment.
         */
        void GetGroupListWithPage(int page);

        void GetLocationList(int group_id);

        /**
         * lat and lng are passed as doubles together with the address text.
         */
        void AddGroup(String group_name, int img_id, int show_status, int template_id, int sort, double lat, double lng, String address, String remark);

        void EditGroup(int group_id, String group_name, int img_id, int show_status, int template_id, int sort, double lat, double lng, String address, String remark);

        void DeleteGroup(int group_id);
    }
}
