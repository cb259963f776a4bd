/*
 * Shows the terminals of the communication device whose id comes from CommActivity, in a
 * two-column grid, and lets the user open, rename or delete them. Each resume, refresh and
 * successful rename clears the list and requests the device detail. That reply supplies the
 * terminals and also the sn, module code and mq id kept for the delete notice. Rename can take two
 * steps: the edit dialog may ask for the terminal's points, and that reply opens a picker which
 * stores choosePointId and fills in the dialog. Delete removes every row whose is_sel is 1, one
 * request at a time, with each next request sent from onSuccess and an MQTT notice sent after the
 * last.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommActivity;
import com.solsatec.beanyun.mvp.communication.CommContract;
import com.solsatec.beanyun.mvp.communication.CommPresenter;
import com.solsatec.beanyun.mvp.communication.adapter.CommTerminalListAdapter;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DialogListUtils;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.MqttNotifyUtils;
import com.solsatec.beanyun.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信设备终端列表界面
 */

public class CommTerminalListFragment extends BaseFragment<CommPresenter> implements CommContract.View{
    /**
     * Shared instance handed out by getInstance until clearInstance sets it to null.
     */
    public static CommTerminalListFragment commTerminalListFragment;
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;//终端列表控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommTerminalListAdapter adapter;
    private List<CommDetailBean.TerminalsBean> mList = new ArrayList<>();

    /**
     * For edits this is replaced by getLastSelItem when the edit action runs, so the long-pressed
     * position alone does not decide the target.
     */
    private int curSelPos = 0;//当前选择的设备位置，默认第一个
    /**
     * Row whose delete request is in flight; -1 means no selected row remains.
     */
    private int curDelPos = 0;//当前所要删除的设备位置
    /**
     * Taken from the last device-detail reply; the delete notice is sent only when all three are
     * non-empty.
     */
    private String sn,moduleCode,mqId;
    /**
     * Point name shown in the edit dialog; cleared before each dialog opens.
     */
    private String choosePointName = "";
    /**
     * Reset with choosePointName before each edit dialog, so a rename with no point pick sends null.
     */
    private String choosePointId;

    /**
     * Returns the shared fragment, creating it on the first call or after clearInstance.
     */
    public static CommTerminalListFragment getInstance() {
        synchronized (Object.class) {
            if (commTerminalListFragment == null) {
                commTerminalListFragment = new CommTerminalListFragment();
            }
        }
        return commTerminalListFragment;
    }
    public static void clearInstance() {
        commTerminalListFragment = null;
    }
    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_comm_terminal_list, null);
    }

    @Override
    public void initData() {
        mPresenter = new CommPresenter(this);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are dropped first because onSuccess appends the reply's terminals.
                mList.clear();
                adapter.notifyDataSetChanged();
                // The device id is read from CommActivity's shared instance at each request.
                mPresenter.GetCommDetail(CommActivity.getInstance().getCommId());
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 3000);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mDeviceList.setLayoutManager(manager);
        adapter = new CommTerminalListAdapter(getActivity(), mList);
        mDeviceList.setAdapter(adapter);
        adapter.setItemClikListener(new CommTerminalListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View v, int pos) {
                // In editing mode a tap only changes the selection mark and redraws that one row.
                if(adapter.getEditing()==true){//当前处于编辑状态时
                    curSelPos = pos;
                    adapter.setChooseItem(pos);
                    adapter.notifyItemChanged(curSelPos);
                }else {
                    Intent intent = new Intent(getActivity(), TerminalActivity.class);
                    // Opens TerminalActivity with the terminal's id and name as extras.
                    intent.putExtra(Constants.BUNDLE_TERMINAL_ID,mList.get(pos).getId());
                    intent.putExtra(Constants.BUNDLE_TERMINAL_NAME,mList.get(pos).getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClik(View v, int pos) {
                curSelPos = pos;
                adapter.setEditing(true);
                adapter.setChooseItem(pos);
                adapter.notifyDataSetChanged();
                BottomViewUtils.getInstance().showPopupWindow(getActivity(),R.layout.fragment_comm_terminal_list);//条目被长按显示PopupWindow
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();

                        // The edit acts on the last row whose is_sel is 1; for example, with rows
                        // 1 and 3 marked it edits row 3, and with none marked no dialog opens.
                        curSelPos =  getLastSelItem();
                        if(curSelPos==-1){
                            return;
                        }
                        // Reset so a rename carries a point only if one is picked during this
                        // dialog.
                        choosePointName = "";//清除点位选择内容
                        choosePointId = null;
                        DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.dialog_edit_text),mList.get(curSelPos).getName(),choosePointName,true);
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String name, boolean type) {
                                if(type) {
                                    if(isEmpty(name)){
                                        ToastUtil.showToast(R.string.dialog_edit_text_error);
                                        return;
                                    }
                                    // choosePointId stays null unless the point picker returned a
                                    // choice.
                                    mPresenter.ModifyTerminal(mList.get(curSelPos).getId(),name,choosePointId);
                                }else {//跳转到点位选择界面
                                    // A non-confirm result carrying "point" asks for the terminal
                                    // detail, and the picker opens from onSuccess; any other
                                    // non-confirm result does nothing.
                                    if(name.equals("point")){
                                        mPresenter.GetTerminalDetail(mList.get(curSelPos).getId());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDeleteClick() {
                        // Editing mode stays on while this dialog is open, so the selection marks
                        // still count when deletion starts.
                        DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.dialog_delete_title),getString(R.string.dialog_delete_text));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String name, boolean type) {
                                if(type) {
                                    // Deletion starts with the last marked row and continues from
                                    // onSuccess toward the front; removing from the back leaves
                                    // the indexes of earlier rows unchanged.
                                    curDelPos =  getLastSelItem();
                                    if(curDelPos==-1){
                                        return;
                                    }
                                    // Loading stays visible across the whole chain and is hidden
                                    // only when no marked row remains.
                                    showLoading();
                                    mPresenter.DeleteTerminal(mList.get(curDelPos).getId());
                                }else {
                                    // Declining the delete leaves editing mode without touching
                                    // any row.
                                    adapter.setEditing(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSelectClik(View v, int pos) {
                // The select control changes the mark on one row and redraws only that row.
                curSelPos = pos;
                adapter.setChooseItem(pos);
                adapter.notifyItemChanged(curSelPos);
            }
        });
    }
    /**
     * 获取最后一个选择项
     */
    public int getLastSelItem(){
        for(int i=mList.size()-1;i>=0;i--){
            if(mList.get(i).getIs_sel() == 1){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initData has built the adapter; after that, each resume reloads the
        // terminals.
        if(adapter!=null){
            showLoading();
            mList.clear();
            adapter.notifyDataSetChanged();
            mPresenter.GetCommDetail(CommActivity.getInstance().getCommId());
        }
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onSuccess(HttpApiType type, Object data) {
        hideLoading();
        if(type == HttpApiType.GET_COMMUNICATION_DETAIL){
            // Ends both animations before any data check, so they stop even when the reply is
            // null.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.resetNoMoreData();//恢复上拉状态
            }
            if(data!=null) {
                CommDetailBean commDetailBean = (CommDetailBean) data;
                // Kept for the MQTT notice sent after a delete chain finishes.
                sn = commDetailBean.getSn();
                moduleCode = commDetailBean.getModule_code();
                mqId = commDetailBean.getMq_id();
                // A null or empty terminal list leaves mList empty.
                if(commDetailBean.getTerminals()!=null&&commDetailBean.getTerminals().size()>0) {
                    mList.addAll(commDetailBean.getTerminals());
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(type == HttpApiType.GET_TERMINAL_DETAIL){
            // Reply to the point request made from the edit dialog.
            TerminalDetailBean terminalDetailBean = (TerminalDetailBean) data;
            if(terminalDetailBean.getPoint()!=null){//获取到点位的id和name
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for(int i=0;i<terminalDetailBean.getPoint().size();i++){
                    TerminalDetailBean.PointBean pointBean = terminalDetailBean.getPoint().get(i);
                    // Point ids are turned into strings for the list dialog.
                    ids.add(""+pointBean.getId());
                    names.add(pointBean.getP_name());
                }
                // With no points nothing opens, and the edit dialog keeps no point choice.
                if(names.size()>0){//如果点位有数据则跳转到点位选择列表界面
                    DialogListUtils.getInstance().ShowDialogList(getActivity(),getString(R.string.dialog_trigger_add_data),ids,names,null);
                    DialogListUtils.getInstance().setOnClickDialogListener(new DialogListUtils.OnClickDialogListener() {//返回选择的点位ID、名称
                        @Override
                        public void onResult(int i, String id, String name,String more) {
                            // Stored for the ModifyTerminal call made when the edit dialog is
                            // confirmed.
                            choosePointId = id;
                            choosePointName = name;
                            DialogUtils.getInstance().setPointView(name);//重新弹出修改名称对话框，并填充点位名称
                        }
                    });
                }
            }
        }else if(type == HttpApiType.MODIFY_TERMINAL){
            //重新加载数据
            mList.clear();
            // After a rename the whole list is fetched again rather than patching the row.
            adapter.notifyDataSetChanged();
            mPresenter.GetCommDetail(CommActivity.getInstance().getCommId());
            ToastUtil.showToast(R.string.dialog_edit_text_success);
        }else if(type == HttpApiType.DELETE_TERMINAL){
            // Removes the row just deleted on the server, then looks for the next marked row; for
            // example, with rows 1 and 4 marked, row 4 goes first, then row 1, then the search
            // returns -1 and the chain ends.
            if(curDelPos!=-1){
                mList.remove(curDelPos);
            }
            curDelPos =  getLastSelItem();
            if(curDelPos!=-1){
                mPresenter.DeleteTerminal(mList.get(curDelPos).getId());
            }else {//列表遍历完
                // Chain finished: leave editing mode and report success once for the whole action.
                hideLoading();
                adapter.setEditing(false);
                adapter.notifyDataSetChanged();
                ToastUtil.showToast(R.string.dialog_delete_text_success);
                //获取通信设备SN、模块码以及mqId后，发送终端删除通知
                if(isEmpty(sn)||isEmpty(moduleCode)||isEmpty(mqId)){
                    return;
                }
                // The notice goes out once per delete action, only after every marked row is gone.
                new MqttNotifyUtils().ConnectAndNotify(getActivity(),sn,9,moduleCode,mqId);
            }
        }
    }

    @Override
    public void onError(String message) {
        // Only shows the message; a delete chain stops here because the next request is sent only
        // from onSuccess.
        ToastUtil.showToast(message);
    }
}
