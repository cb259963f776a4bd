/*
 * Lists the nodes bound to the gateway in AddDeviceModel.comm_id, one page at a time, and turns a
 * tap on a node into an add-device request. onCreate builds the views and the list. onResume loads
 * page 1, pull-to-refresh reloads it and load-more asks for the next page. Every reply comes back
 * through onSuccess, which appends rows and decides whether load-more stays on. A node pick writes
 * node_hid and the node name into the shared AddDeviceModel, so the add request and any later scan
 * screen see it.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.mvp.add.AddContract;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.AddPresenter;
import com.solsatec.beanyun.mvp.add.adapter.AddBindNodeAdapter;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses one of the nodes already bound to the gateway held by AddDeviceModel (comm_id), then
 * adds the device through that node, as AddBindCommActivity does once a node is known.
 */
public class AddBindNodeActivity extends BaseActivity<AddPresenter> implements AddContract.View {

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mAddList;

    private AddBindNodeAdapter adapter;
    /**
     * Rows shown by the adapter, in page order. They are cleared before any reload from page 1, so
     * pages from two loads never mix.
     */
    private List<NodeListBean.DataBean> mList = new ArrayList<>();
    /**
     * Last page number the server reported. Load-more asks for curPage + 1, and curPage only moves
     * when a reply arrives, so a failed load-more can simply be repeated.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bind_node;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first onResume, which sends the first request through it.
        mPresenter = new AddPresenter(this);

        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAddList = findViewById(R.id.add_list);

        mTitle.setText(getString(R.string.add_choose_gateway_node_choose));
        // GONE removes the unused more button from the title layout instead of keeping its space.
        mMore.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Creates the adapter here, before the first onResume, which already calls
        // adapter.notifyDataSetChanged.
        InitNodeList();
    }

    /**
     * Reloaded from page 1 on every resume, as AddBindCommActivity does.
     */
    @Override
    protected void onResume() {
        // Old rows are dropped and the adapter told before the request, so page 1 never lands
        // after rows left from an earlier visit.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        showLoading();
        mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().comm_id, curPage);
        super.onResume();
    }

    private void InitNodeList() {
        // Load-more starts off and is switched on only by onSuccess when more pages remain.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mList.clear();
                adapter.notifyDataSetChanged();
                curPage = 1;
                mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().comm_id, curPage);
                // Stops the spinner after 3 seconds even if no reply comes. onSuccess stops it
                // sooner on a reply, while onError leaves it to this timer.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is not advanced here; onSuccess takes the new number from the reply.
                mPresenter.GetGatewayBindListWithPage(AddDeviceModel.getInstance().comm_id, curPage + 1);
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        // One column, vertical: a plain list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mAddList.setLayoutManager(manager);
        adapter = new AddBindNodeAdapter(this, mList);
        adapter.setItemClikListener(new AddBindNodeAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int pos) {
                NodeListBean.DataBean bean = mList.get(pos);
                AddDeviceModel.getInstance().setNode_hid(bean.getNode_hid());
                AddDeviceModel.getInstance().setNode_name(bean.getNp_name());
                // The node is known now: without a terminal yet, ask whether to scan one first;
                // otherwise add straight away.
                if (AddDeviceModel.getInstance().getTerminal_id() == 0) {
                    DialogUtils.getInstance().showDialog(AddBindNodeActivity.this, getString(R.string.add_communication_dialog_gateway_title), getString(R.string.add_communication_dialog_gateway_text));
                    DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(String originTag, boolean isPositive) {
                            if (isPositive) {
                                // add_type is set in the shared model before the scan screen
                                // opens; the chosen node is already stored above.
                                AddDeviceModel.getInstance().add_type = 0;
                                Intent intent = new Intent(AddBindNodeActivity.this, AddScanActivity.class);
                                startActivity(intent);
                            } else {
                                // Declining adds the device with terminal_id still 0.
                                showLoading();
                                mPresenter.AddDevice(AddDeviceModel.getInstance());
                            }
                        }
                    });
                } else {
                    showLoading();
                    mPresenter.AddDevice(AddDeviceModel.getInstance());
                }
            }
        });
        // The listener is set before the adapter is attached, so every bound row gets it.
        mAddList.setAdapter(adapter);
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
        // The layout is reset on every reply, whether it came from onResume, refresh or load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        // A null reply only stops the spinners; the rows and the page stay as they were.
        if (data == null) {
            return;
        }
        if (type == HttpApiType.GET_GATEWAY_BIND_LIST_WITH_PAGE) {
            NodeListBean bean = (NodeListBean) data;
            curPage = bean.getCurrentPage();
            // Example: with totalPage 3, load-more is on after pages 1 and 2 and off after page 3.
            // With totalPage 1 it stays off.
            if ((bean.getTotalPage() > 1) && (bean.getCurrentPage() < bean.getTotalPage())) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            if (bean.getData() != null) {
                // Appended, not replaced, so load-more replies extend the rows already shown. A
                // reply without data still refreshes the adapter.
                mList.addAll(bean.getData());
            }
            adapter.notifyDataSetChanged();
        } else if (type == HttpApiType.ADD_DEVICE) {
            ToastUtil.showToast(getString(R.string.add_device_success));
            // Finishes this screen and every other tracked one above the topmost MainTabActivity.
            // When none is tracked, nothing is finished and this screen stays.
            ActivityManager.getInstance().returnToActivity(MainTabActivity.class);
        }
    }

    @Override
    public void onError(String message) {
        // A failure leaves the rows, the page and the load-more state untouched.
        hideLoading();
        ToastUtil.showToast(message);
    }
}
