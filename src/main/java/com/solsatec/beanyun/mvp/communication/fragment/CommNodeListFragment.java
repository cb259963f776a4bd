/*
 * Shows the nodes bound to one gateway in a two-column grid and lets the user open, rename or
 * unbind a node, with all requests going through CommPresenter. The gateway id is read from
 * AddDeviceModel in initData. onResume and pull-to-refresh clear the list and ask for page 1, and
 * onSuccess appends each returned page and records its page number. A long press turns on the
 * adapter's editing mode and shows a bottom popup whose edit and delete actions open dialogs.
 * Their requests come back through onSuccess, which uses curSelPos to find the row to rename or
 * remove. One shared instance lives in a static field until clearInstance resets it.
 */
package com.solsatec.beanyun.mvp.communication.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommContract;
import com.solsatec.beanyun.mvp.communication.CommNodeInfoActivity;
import com.solsatec.beanyun.mvp.communication.CommPresenter;
import com.solsatec.beanyun.mvp.communication.adapter.CommNodeListAdapter;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关绑定列表界面
 */

public class CommNodeListFragment extends BaseFragment<CommPresenter> implements CommContract.View{
    /**
     * Shared instance handed out by getInstance; once clearInstance sets it to null, the next
     * getInstance call builds a new fragment.
     */
    public static CommNodeListFragment commNodeListFragment;
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommNodeListAdapter adapter;
    private List<NodeListBean.DataBean> mList = new ArrayList<>();

    /**
     * Read once in initData; every list and unbind request below uses it.
     */
    private int chooseCommId;//传递过来的网关ID
    /**
     * Page number last reported by the server; set back to 1 before each full reload.
     */
    private int curPage = 1;
    /**
     * Index into mList that the rename and unbind results act on, set by editing-mode taps, long
     * presses and the select control.
     */
    private int curSelPos = 0;//当前选择的设备位置，默认第一个
    /**
     * Name sent in the last rename request; it is written into the row only when MODIFY_NODE_NAME
     * succeeds, so the list changes only after the server accepts it.
     */
    private String newName = "";

    /**
     * Returns the shared fragment, creating it on the first call or after clearInstance.
     */
    public static CommNodeListFragment getInstance() {
        synchronized (Object.class) {
            if (commNodeListFragment == null) {
                commNodeListFragment = new CommNodeListFragment();
            }
        }
        return commNodeListFragment;
    }
    public static void clearInstance() {
        commNodeListFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_comm_node_list, null);
    }

    @Override
    public void initData() {
        // Read before any request is set up, since every request in this class uses chooseCommId.
        chooseCommId = AddDeviceModel.getInstance().comm_id;
        mPresenter = new CommPresenter(this);
        // With load more turned off, only pull-to-refresh and onResume fetch data; the load-more
        // listener below is registered but the layout does not trigger it while this setting
        // stands.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Visible rows are dropped first because onSuccess appends the reply rather than
                // replacing the list.
                curPage = 1;
                mList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.GetGatewayBindListWithPage(chooseCommId,curPage);
                // Ends the refresh animation after 3000 ms even if no reply arrives; onSuccess
                // ends it sooner when data comes back.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; curPage follows the pages received, so a failed request
                // asks for the same page again.
                mPresenter.GetGatewayBindListWithPage(chooseCommId,curPage + 1);
                // Same 3000 ms fallback as in the refresh listener.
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
        // The adapter is given mList itself, so every change to mList below is followed by a
        // notify call.
        adapter = new CommNodeListAdapter(getActivity(), mList);
        mDeviceList.setAdapter(adapter);
        adapter.setItemClikListener(new CommNodeListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View v, int pos) {
                // In editing mode a tap moves the selection instead of opening the node's details.
                if(adapter.getEditing()){//当前处于编辑状态时
                    curSelPos = pos;
                    adapter.setChooseItem(pos);
                    adapter.notifyDataSetChanged();
                }else {
                    Intent intent = new Intent(getActivity(), CommNodeInfoActivity.class);
                    // The whole row bean is passed to CommNodeInfoActivity under
                    // BUNDLE_COMM_NODE_DATA.
                    intent.putExtra(Constants.BUNDLE_COMM_NODE_DATA, mList.get(pos));
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClik(View v, int pos) {
                // A long press selects the row and enters editing mode before the action popup
                // appears.
                curSelPos = pos;
                adapter.setEditing(true);
                adapter.setChooseItem(pos);
                adapter.notifyDataSetChanged();
                BottomViewUtils.getInstance().showPopupWindow(getActivity(),R.layout.activity_main_tab);//条目被长按显示PopupWindow
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();

                        // The dialog and the rename request both use curSelPos, which a select tap
                        // after the long press can change.
                        DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.add_gateway_node_modify_name),mList.get(curSelPos).getNp_name(),getString(R.string.add_gateway_node_input_name_hint),getString(R.string.dialog_btn));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String name, boolean type) {
                                // Only a true result sends the rename; an empty name shows an
                                // error and sends nothing.
                                if(type) {
                                    if(isEmpty(name)){
                                        ToastUtil.showToast(getString(R.string.add_gateway_node_input_error));
                                        return;
                                    }
                                    // Kept so onSuccess can copy the name into the row once the
                                    // server confirms it.
                                    newName = name;
                                    mPresenter.ModifyNodeName(mList.get(curSelPos).getId(),name);

                                }
                            }
                        });

                    }

                    @Override
                    public void onDeleteClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();

                        DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.un_bind),getString(R.string.un_bind_note2));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String name, boolean type) {
                                if(type) {
                                    // Unbinding uses the row's getNode_hid together with the
                                    // gateway id, while renaming uses the row's getId.
                                    mPresenter.GatewayReleaseNode(chooseCommId,mList.get(curSelPos).getNode_hid());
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
                // The select control changes only the chosen row and leaves editing mode as it is.
                curSelPos = pos;
                adapter.setChooseItem(pos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while adapter is still null, that is before initData has built it; after that,
        // each resume reloads the list from page 1.
        if(adapter!=null){
            showLoading();
            curPage = 1;
            mList.clear();
            adapter.notifyDataSetChanged();
            mPresenter.GetGatewayBindListWithPage(chooseCommId,curPage);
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
        // List reply: stop both refresh animations, then append the page.
        if(type == HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE){
            if(data!=null) {
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.resetNoMoreData();//恢复上拉状态
                }
                NodeListBean deviceListBean = (NodeListBean) data;
                // Stores the page the server reports, not the one requested; for example, if the
                // reply says page 2, the next load more asks for page 3.
                curPage = deviceListBean.getCurrentPage();
                if(deviceListBean.getData()!=null) {
                    // Rows from every page received since the last clear accumulate here; the
                    // clear before each page-1 request keeps them from repeating.
                    mList.addAll(deviceListBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(type == HttpApiType.GET_GATEWAY_RELEASE_NODE){
            // Removes only the row at curSelPos and animates that single removal.
            mList.remove(curSelPos);
            adapter.notifyItemRemoved(curSelPos);
            ToastUtil.showToast(R.string.un_bind_success);
        }else if(type == HttpApiType.MODIFY_NODE_NAME){
            // The stored bean is changed in place; set writes the same object back to the same
            // index.
            NodeListBean.DataBean dataBean = mList.get(curSelPos);
            dataBean.setNp_name(newName);
            mList.set(curSelPos,dataBean);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast(R.string.add_gateway_node_modify_name_success);
        }
    }

    @Override
    public void onError(String message) {
        // Hides loading and shows the message; the list stays as it was.
        hideLoading();
        ToastUtil.showToast(message);
    }
}
