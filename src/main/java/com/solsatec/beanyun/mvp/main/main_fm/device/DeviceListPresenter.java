/*
 * Drives the device list screen by sending network requests and passing each result or error
 * message to the view. Loading starts with GetGroupList, which picks the saved group or else the
 * first one, stores its id and title in preferences, and then calls GetCategoryList. That call
 * fills the type table and requests the first terminal page, so the three requests run in that
 * order. The list requests read the group id back from preferences, which ties them to whatever
 * GetGroupList last saved. Each request is registered with addSubscribe, and every callback checks
 * mRootView for null before touching the view.
 */
package com.solsatec.beanyun.mvp.main.main_fm.device;

import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.GsonUtil;
import com.solsatec.beanyun.utils.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceListPresenter extends BasePresenter<DeviceListContract.View> implements DeviceListContract.Presenter{

    /**
     * Current group id. It is overwritten from preferences (or -1 when none is saved) before each
     * list request, and set to the chosen group in GetGroupList.
     */
    public int groupId;
    /**
     * Type table. Each entry maps "title" to a category title and "id" to its key as a string. It
     * is filled by getTypeInfo and searched by getTypeTitle and isContainsType.
     */
    private ArrayList<HashMap<String, Object>> mTypeMap=new ArrayList<>();
    public DeviceListPresenter(DeviceListContract.View rootView) {
        super(rootView);
    }

    @Override
    public void GetGroupList() {
        // Requests the group list with 50 passed as its rows argument; the result is handled in
        // the callbacks below.
        addSubscribe(HttpApiRetrofit.getInstance().GetGroupListWithRows(50)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        GroupListBean data = (GroupListBean) model.getData();
                        // With no data or an empty list nothing happens: the view gets no
                        // callback, and neither categories nor terminals are loaded.
                        if(data != null && data.getData().size() > 0) {
                            String title;
                            // position starts at 0, so when the saved id matches no group the
                            // first group wins. With groups 3, 7 and 9, a saved 7 selects index 1,
                            // while an unset id (-1) or a stale 5 selects index 0.
                            int position =0;
                            groupId = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID,-1);
                            for(int i=0;i<data.getData().size();i++){
                                if(data.getData().get(i).getId()==groupId){
                                    position = i;
                                    break;
                                }
                            }
                            groupId = data.getData().get(position).getId();
                            String bindToken = data.getData().get(position).getGroup_token();
                            // Saving the chosen id keeps later list requests on this group, since
                            // they read it back from preferences.
                            SPUtil.getInstance().savePrefInt(Constants.GROUP_ID,groupId);
                            // An empty owner name gives the bare group name; otherwise the owner
                            // is appended in parentheses, so group "Lab" owned by "admin" becomes
                            // "Lab(admin)".
                            if(data.getData().get(position).getBelong_user_name().equals("")){
                                title = data.getData().get(position).getGroup_name();
                            }else {
                                title = data.getData().get(position).getGroup_name()+"("+data.getData().get(position).getBelong_user_name()+")";
                            }
                            SPUtil.getInstance().savePrefString(Constants.GROUP_NAME,title);
                            if (mRootView != null)
                                mRootView.onGetGroupListSuccess(title,bindToken,data.getData().get(position).getDatav_template());
                            // Categories are requested only after a group has been chosen and
                            // saved, because the terminal request they trigger depends on the
                            // saved group id.
                            GetCategoryList();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    @Override
    public void GetCategoryList() {
        addSubscribe(HttpApiRetrofit.getInstance().GetCategoryList(-1)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The payload is used as text for getTypeInfo to parse. If isEmpty judges
                        // the text empty, the chain stops before the terminal list is requested.
                        String data = model.getData().toString();
                       if(!isEmpty(data)){
                           getTypeInfo(data);
                           // Loads page 1 with "-1" as the type id once the type table is ready.
                           GetTerminalDeviceListWithPage("-1",1);
                       }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    // Collects the category titles found under the keys "0" to "9"
    private void getTypeInfo(String astext) {
        // Clearing first makes a reload replace the table rather than add duplicate entries.
        mTypeMap.clear();
        for(int i=0;i<10;i++){
            // A result of "" means the key is skipped, so the table holds only the keys present. A
            // key of "10" or higher is never read.
            String type = GsonUtil.getInstance().getNoteJsonString(astext,i+"");
            if(!type.equals("")){
                HashMap<String, Object> tmphashMap = new HashMap<>();
                // Double quotes are stripped from the title, and the id is the loop index as text,
                // so key 3 yields id "3".
                tmphashMap.put("title", type.replace("\"", ""));
                tmphashMap.put("id", i+"");
                mTypeMap.add(tmphashMap);
            }
        }
    }

    /**
     * Returns the title whose id string equals typeId as text, or "" when none matches. Since ids
     * run from "0" to "9", a typeId of -1 or 12 always gives "".
     */
    public String getTypeTitle(int typeId) {
        String title="";
        if(mTypeMap!=null) {
            for (int i = 0; i < mTypeMap.size(); i++) {
                if (mTypeMap.get(i).get("id").equals("" + typeId)){
                    title=mTypeMap.get(i).get("title").toString();
                    break;
                }
            }
        }
        return title;
    }
    /**
     * Runs the same search as getTypeTitle but reports only whether the id is present; the result
     * is never null.
     */
    public Boolean isContainsType(int typeId) {
        Boolean isExist = false;
        if(mTypeMap!=null) {
            for (int i = 0; i < mTypeMap.size(); i++) {
                if (mTypeMap.get(i).get("id").equals("" + typeId)){
                    isExist=true;
                    break;
                }
            }
        }
        return isExist;
    }

    @Override
    public void GetTerminalDeviceListWithPage(String typeId, int page) {
        // Reads the id that GetGroupList saved; before any save this is -1, and -1 is then sent as
        // the group id.
        groupId = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID,-1);
        addSubscribe(HttpApiRetrofit.getInstance().GetTerminalDeviceListWithPage(groupId, typeId, page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The payload is cast and passed on as is, so the view receives null when
                        // the response carries no data.
                        TerminalListBean data = (TerminalListBean) model.getData();
                        if (mRootView != null)
                            mRootView.onGetTerminalListSuccess(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    @Override
    public void ModifyTerminal(int terminalId, String name, String displayPointId) {
        addSubscribe(HttpApiRetrofit.getInstance().ModifyTerminal(terminalId, name,displayPointId)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView!=null)
                            mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        // The indicator is hidden in both callbacks, after the result or error has
                        // been delivered.
                        if (mRootView != null){
                            mRootView.onEditTerminalDeviceSuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null){
                            mRootView.onError(errorMsg);
                            mRootView.hideLoadingView();
                        }

                    }
                }));
    }

    @Override
    public void DeleteTerminal(int terminalId) {
        // Unlike the edit and detail requests, this one does not show the loading indicator, yet
        // both callbacks still hide it.
        addSubscribe(HttpApiRetrofit.getInstance().DeleteTerminal(terminalId)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null){
                            mRootView.onDelTerminalDeviceSuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null){
                            mRootView.onError(errorMsg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void GetCommunicationListWithPage(int page) {
        groupId = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID,-1);
        // Sends 1 as the first argument, followed by the saved group id and the page.
        addSubscribe(HttpApiRetrofit.getInstance().GetCommunicationListWithPage(1, groupId, page)
                .compose(schedulersTransformer())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        CommListBean data = (CommListBean) model.getData();
                        if (mRootView != null)
                            mRootView.onGetCommListSuccess(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null)
                            mRootView.onError(errorMsg);
                    }
                }));
    }

    @Override
    public void ModifyCommunication(int communicationId, String name) {
        // Follows the same loading pattern as ModifyTerminal: the indicator is shown on subscribe
        // and hidden after either callback.
        addSubscribe(HttpApiRetrofit.getInstance().ModifyCommunication(communicationId, name)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView!=null)
                            mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null){
                            mRootView.onEditCommDeviceSuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null){
                            mRootView.onError(errorMsg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void GetTerminalDetail(int terminalId) {
        // Shows the indicator while the detail loads, then forwards the cast detail payload to the
        // view.
        addSubscribe(HttpApiRetrofit.getInstance().GetTerminalDetail(terminalId)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView!=null)
                            mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        TerminalDetailBean data = (TerminalDetailBean) model.getData();
                        if (mRootView != null){
                            mRootView.onTerminalDetailSuccess(data);
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null){
                            mRootView.onError(errorMsg);
                            mRootView.hideLoadingView();
                        }
                    }
                }));
    }

    @Override
    public void GetCommunicationDetail(int communicationId) {

    }

    @Override
    public void DeleteCommunication(int communicationId) {
        // Unlike DeleteTerminal, this deletion shows the loading indicator on subscribe.
        addSubscribe(HttpApiRetrofit.getInstance().DeleteCommunication(communicationId)
                .compose(schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(mRootView!=null)
                            mRootView.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpBaseObserver() {
                    @Override
                    public void onSuccess(HttpBaseModel model) {
                        if (mRootView != null){
                            mRootView.onDelCommDeviceSuccess();
                            mRootView.hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView != null){
                            mRootView.onError(errorMsg);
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
}
