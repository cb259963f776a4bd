/*
 * Shows the communication methods a new terminal can use, lets the user pick one, and drives the
 * add flow from that choice. onCreate sets the title from the BUNDLE_WAY extra and builds the
 * list. Each onResume empties the list and asks the presenter for page 1, and pull-to-refresh and
 * load-more ask for page 1 or the next page. Results come back through onSuccess, keyed by
 * HttpApiType: list pages are filtered and appended to mList, which the adapter shares. A gateway
 * node-list result chooses between scanning and picking a node, and an ADD_DEVICE result returns
 * the user to MainTabActivity.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.CommListBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.mvp.add.AddContract;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.AddPresenter;
import com.solsatec.beanyun.mvp.add.adapter.AddBindCommAdapter;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加终端界面——主要用于选择通讯方式
 */

public class AddBindCommActivity extends BaseActivity<AddPresenter> implements AddContract.View  {

    @BindView(R.id.title)           TextView                mTitle;
    @BindView(R.id.back)            MainMenuButton          mBack;
    @BindView(R.id.more)            MainMenuButton          mMore;
    @BindView(R.id.refreshLayout)   SmartRefreshLayout      refreshLayout;
    @BindView(R.id.add_list)        RecyclerView            mAddList;

    private AddBindCommAdapter          adapter;                    //通讯终端适配器
    private List<CommListBean.DataBean> mList = new ArrayList<>();   //当前通讯终端数据源
    /**
     * Holds the page number the server last reported as current, not the page most recently asked
     * for.
     */
    private int                         curPage = 1;                //通讯终端分页

    /**
     * 获取实例
     */
    public static AddBindCommActivity getInstance() {
        // Returns the live instance; onDestroy clears it.
        return mAddBindCommActivity;
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    public static AddBindCommActivity mAddBindCommActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddBindCommActivity = this;
        // The presenter gets this activity as its view, so its results arrive through onSuccess
        // and onError below.
        mPresenter = new AddPresenter(this);
        // The BUNDLE_WAY extra picks the mode; the same check in onSuccess limits the list to
        // comm_type 2 in gateway mode.
        if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_BIND_GATEWAY)) {
            mTitle.setText(getString(R.string.add_choose_gateway_comm));
        }
        else {
            mTitle.setText(getString(R.string.add_choose_communication_comm));
        }
        // The more button is hidden and its handler does nothing.
        mMore.setVisibility(View.GONE);
        //初始化通讯方式列表
        InitDeviceList();
    }

    @Override
    protected void onResume() {
        //清空当前列表
        mList.clear();
        // Runs on every resume, including the return from the scan or node screens, so the list is
        // reloaded from page 1 rather than appended to again.
        adapter.notifyDataSetChanged();
        //请求通讯方式列表数据
        curPage = 1;
        // Paired with hideLoading in onSuccess or onError once the presenter answers.
        showLoading();
        mPresenter.GetCommunicationListWithPage(curPage);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this so that a newer instance which already replaced the reference is not
        // cleared when an older one is destroyed.
        if (mAddBindCommActivity == this) mAddBindCommActivity = null;
    }

    /**
     * @brief 初始化通讯方式列表
     */
    private void InitDeviceList() {
        // 不开启滑动自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // 默认关闭加载更多
        refreshLayout.setEnableLoadMore(false);
        // 刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                //清空当前列表
                mList.clear();
                adapter.notifyDataSetChanged();
                //重新获取通讯方式列表
                curPage = 1;
                mPresenter.GetCommunicationListWithPage(curPage);
                // Fallback that closes the refresh indicator after 3000 ms even if no answer
                // comes; onSuccess closes it earlier when data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);


            }
        });
        // 加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is asked for; curPage advances only when it arrives (onSuccess), so
                // a failed load asks for the same page again.
                mPresenter.GetCommunicationListWithPage(curPage + 1);
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        // A span count of 1 makes the grid behave as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mAddList.setLayoutManager(manager);
        // The adapter shares mList, which is only cleared and appended to, never reassigned, so
        // notifyDataSetChanged is enough to show changes.
        adapter = new AddBindCommAdapter(this,mList);
        mAddList.setAdapter(adapter);
        adapter.setItemClikListener(new AddBindCommAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int pos) {
                CommListBean.DataBean bean = mList.get(pos);
                // The chosen entry is copied into the AddDeviceModel singleton, and every branch
                // below reads it from there, including the AddDevice call.
                AddDeviceModel.getInstance().setModel(bean);
                // comm_type 1 adds the terminal at once; other types first need the gateway node
                // data in node_hid.
                if (AddDeviceModel.getInstance().comm_type ==1) {       //直接添加终端
                    showLoading();
                    mPresenter.AddDevice(AddDeviceModel.getInstance());
                }else {
                    if (!isEmpty(AddDeviceModel.getInstance().node_hid)) {      //节点ID已获取完毕直接绑定网关
                        // When terminal_id is 0, the dialog offers a scan for it: confirming opens
                        // AddScanActivity with add_type 0, and declining adds the device as it is.
                        if (AddDeviceModel.getInstance().getTerminal_id() == 0) {
                            DialogUtils.getInstance().showDialog(AddBindCommActivity.this,getString(R.string.add_communication_dialog_gateway_title),getString(R.string.add_communication_dialog_gateway_text));
                            DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                                @Override
                                public void onResult(String originTag, boolean isPositive) {
                                    if (isPositive) {
                                        //启动二维码扫描界面获取终端ID
                                        AddDeviceModel.getInstance().add_type = 0;
                                        Intent intent = new Intent(AddBindCommActivity.this, AddScanActivity.class);
                                        startActivity(intent);
                                    }
                                    else {
                                        //直接添加终端
                                        showLoading();
                                        mPresenter.AddDevice(AddDeviceModel.getInstance());
                                    }
                                }
                            });
                        }
                        else {
                            //直接添加终端
                            showLoading();
                            mPresenter.AddDevice(AddDeviceModel.getInstance());
                        }
                    }
                    else {                  //无法获取节点相关数据主动去获取节点列表
                        showLoading();
                        // Without a node_hid, page 1 of the nodes bound under this comm_id is
                        // requested; the answer is handled in the GET_GATEWAY_BIND_LIST_WITH_PAGE
                        // branch of onSuccess.
                        mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().comm_id,1);
                    }
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        // Only closes this screen; the AddDeviceModel contents are left as they are.
        finish();
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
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
        // Stops both indicators now, so the 3000 ms fallbacks posted in the listeners find nothing
        // left to close.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        if (data != null) {
            if (type == HttpApiType.GET_COMMUNICATION_LIST_WITH_PAGE) {         //通讯终端列表返回
                CommListBean bean = (CommListBean) data;
                curPage = bean.getCurrentPage();
                // For example, page 2 of 3 enables load-more, while page 3 of 3 or a single page
                // of 1 disables it.
                if ((bean.getTotalPage() > 1)&&(bean.getCurrentPage()<bean.getTotalPage())) {
                    refreshLayout.setEnableLoadMore(true);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                }
                for (int i=0;i<bean.getData().size();i++) {
                    // comm_type 4 entries are never shown, and gateway mode keeps only type 2. For
                    // example, a page with types 1, 2 and 4 adds one entry in gateway mode and two
                    // otherwise, and a page can add none at all.
                    if (bean.getData().get(i).getComm_type() != 4) {
                        //网关方式只保留类型为2的通讯方式
                        if (getIntent().getStringExtra(Constants.BUNDLE_WAY).equals(Constants.BUNDLE_BIND_GATEWAY)) {
                            if (bean.getData().get(i).getComm_type() == 2) {
                                mList.add(bean.getData().get(i));
                            }
                        }
                        else {
                            mList.add(bean.getData().get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }else if (type == HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE) {    //网关节点列表返回

                NodeListBean bean = (NodeListBean) data;
                boolean isBind = false;
                // A count above 0 is taken to mean the gateway already has bound nodes.
                if ( bean != null && bean.getCount() > 0 ) {
                    isBind = true;
                }
                if (isBind) {
                    //已有绑定节点，提示用户选择扫描/选择下级节点
                    DialogUtils.getInstance().showBottomDialog(this,new String[]{getString(R.string.add_choose_gateway_node_scan),getString(R.string.add_choose_gateway_node_choose)});
                    DialogUtils.getInstance().setOnBottomDialogListener(new DialogUtils.OnBottomDialogListener() {
                        @Override
                        public void onClick(String originTag, int pos) {
                            if (pos == 0) { //二维码扫描节点
                                AddDeviceModel.getInstance().add_type = 3;
                                Intent intent = new Intent(AddBindCommActivity.this, AddScanActivity.class);
                                startActivity(intent);
                            }else {         //选择下级节点
                                Intent intent = new Intent(AddBindCommActivity.this, AddBindNodeActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                else {
                    //没有绑定节点，主动去扫描二维码
                    AddDeviceModel.getInstance().add_type = 3;
                    Intent intent = new Intent(this, AddScanActivity.class);
                    startActivity(intent);
                }
            }
            else if (type == HttpApiType.ADD_DEVICE) { //添加终端返回
                    ToastUtil.showToast(getString(R.string.add_device_success));
                    // After the success toast, the user is sent back to MainTabActivity through
                    // the ActivityManager.
                    ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
            }
        }
    }

    @Override
    public void onError(String message) {
        // Only the loading view is closed here; curPage is unchanged and the refresh indicators
        // are left to the 3000 ms fallback.
        hideLoading();
        ToastUtil.showToast(message);
    }
}
