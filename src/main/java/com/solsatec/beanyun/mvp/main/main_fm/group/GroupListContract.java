/*
 * Declares both sides of the group screens' MVP pair: the presenter's server calls to list, look
 * up locations for, add, edit and delete groups, and the view callbacks that receive the results.
 * Every success arrives through the one onSuccess with an HttpApiType that says which call it
 * answers, so a view checks the type before casting obj.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.mvp.base.IPresenter;
import com.solsatec.beanyun.mvp.base.IView;

public interface GroupListContract {
    interface View extends IView {
        void onSuccess(Object obj, HttpApiType type);

        void onError(String error);

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter extends IPresenter {
        void GetGroupListWithPage(int page);

        /**
         * parent_id selects whose child locations are listed, matching the country, province and
         * city ids that AddGroup and EditGroup take.
         */
        void GetLocationList(int parent_id);

        /**
         * latitude and longitude are passed as doubles together with the address text.
         */
        void AddGroup(String group_name, int belong_user_id, int country_id, int province_id, int city_id, double latitude, double longitude, String group_desc, String address);

        /**
         * Takes the same fields as AddGroup, plus the id of the group being changed.
         */
        void EditGroup(int group_id, String group_name, int belong_user_id, int country_id, int province_id, int city_id, double latitude, double longitude, String group_desc, String address);

        void DeleteGroup(int group_id);
    }
}
