/*
 * Shows terminal types in a three-column grid, split into a private tab and a system tab, and
 * hands the tapped type to AddTerminalActivity through the shared AddDeviceModel. chooseSys holds
 * the open tab and curPage the last page reported. Tab clicks, onResume, pull-to-refresh and
 * load-more each reset or advance these and call the presenter. Every reply lands in onSuccess,
 * which appends rows and sets load-more. Switching tabs empties the grid and starts again from
 * page 1 of the other set.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddContract;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.AddPresenter;
import com.solsatec.beanyun.mvp.add.adapter.AddDeviceListAdapter;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a terminal type instead of scanning one (AddScanActivity with add_type 0), like the
 * terminal tab of AddActivity, then goes on to AddTerminalActivity. The communication device
 * chosen earlier in the flow stays in AddDeviceModel.
 */
public class AddChooseActivity extends BaseActivity<AddPresenter> implements AddContract.View {

    private TextView mTitle;
    private MainMenuButton mBack;
    private MainMenuButton mMore;
    private TextView mAddPrivate;
    private TextView mAddPrivateLine;
    private TextView mAddSystem;
    private TextView mAddSystemLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mAddList;

    /**
     * Holds only AddTerminalBean.DataBean rows, since onSuccess adds nothing else; the item click
     * relies on that for its cast.
     */
    private List<Object> mList = new ArrayList<>();
    private AddDeviceListAdapter adapter;
    /**
     * Last page the server reported; load-more requests curPage + 1.
     */
    private int curPage = 1;
    /**
     * "2" private terminal types, "1" system ones, as in AddActivity.
     */
    private String chooseSys = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first onResume, whose Refresh sends the first request through it.
        mPresenter = new AddPresenter(this);

        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mAddPrivate = findViewById(R.id.add_private);
        mAddPrivateLine = findViewById(R.id.add_private_line);
        mAddSystem = findViewById(R.id.add_system);
        mAddSystemLine = findViewById(R.id.add_system_line);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAddList = findViewById(R.id.add_list);

        mTitle.setText(R.string.device_add_choose_final);
        // INVISIBLE keeps the button's space, so the title does not shift while the button is
        // hidden.
        mMore.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_private_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivateClicked();
            }
        });
        findViewById(R.id.add_system_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSystemClicked();
            }
        });
        // Creates the adapter before the first onResume, which calls notifyDataSetChanged on it.
        InitDeviceList();
    }

    @Override
    protected void onResume() {
        // Reloaded from page 1 on every resume, as AddActivity does.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        // Refresh keeps chooseSys, so coming back shows page 1 of the tab that was open.
        Refresh();
        super.onResume();
    }

    public void Refresh() {
        showLoading();
        // Always asks for curPage; every caller sets it to 1 first.
        mPresenter.GetTerminalTypeListWithPage("2", chooseSys, curPage);
    }

    private void InitDeviceList() {
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more stays off until onSuccess sees pages left.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mList.clear();
                adapter.notifyDataSetChanged();
                curPage = 1;
                // Uses the tab that is open at the time of the pull.
                mPresenter.GetTerminalTypeListWithPage("2", chooseSys, curPage);
                // Stops the spinner after 3 seconds even without a reply; onSuccess stops it
                // sooner, while onError leaves it to this timer.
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
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The page is not advanced here; onSuccess takes the new number from the reply.
                mPresenter.GetTerminalTypeListWithPage("2", chooseSys, curPage + 1);
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        // Three columns, filled row by row from the top.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddList.setLayoutManager(layoutManager);
        adapter = new AddDeviceListAdapter(this, mList);
        adapter.setAddType(1);
        mAddList.setAdapter(adapter);
        adapter.setItemClikListener(new AddDeviceListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                // No clearInstance here: the terminal is added to the communication device or
                // gateway already held by AddDeviceModel.
                AddDeviceModel.getInstance().add_terminal_default_img = DeviceInfoUtil.getInstance().
                        getDeviceImg(4, position, 1);
                // The tapped row becomes the model's terminal type. position indexes mList, the
                // same list the adapter shows.
                AddDeviceModel.getInstance().setModel((AddTerminalBean.DataBean) mList.get(position));
                Intent intent = new Intent(AddChooseActivity.this, AddTerminalActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onPrivateClicked() {
        chooseSys = "2";
        // The picked tab gets the accent colour and its underline. The other turns black, with its
        // underline hidden but its space kept.
        mAddPrivate.setTextColor(Color.parseColor("#05BBC9"));
        mAddPrivateLine.setVisibility(View.VISIBLE);
        mAddSystem.setTextColor(Color.BLACK);
        mAddSystemLine.setVisibility(View.INVISIBLE);
        // Rows of the old tab are dropped before the request, so the two sets never mix.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();
    }

    public void onSystemClicked() {
        chooseSys = "1";
        mAddPrivate.setTextColor(Color.BLACK);
        mAddPrivateLine.setVisibility(View.INVISIBLE);
        mAddSystem.setTextColor(Color.parseColor("#05BBC9"));
        mAddSystemLine.setVisibility(View.VISIBLE);
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();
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
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        if (data == null) {
            return;
        }
        // Only the type-list reply is handled; any other reply type just stops the spinners.
        if (type == HttpApiType.GET_TERMINAL_TYPE_LIST_WITH_PAGE) {
            AddTerminalBean bean = (AddTerminalBean) data;
            // Example: a reply with currentPage 2 and totalPage 4 sets curPage to 2 and keeps
            // load-more on, so the next load-more asks for page 3. A reply with currentPage 4
            // turns load-more off.
            curPage = bean.getCurrentPage();
            // A reply without data leaves the rows and the load-more state as they were.
            if (bean.getData() != null) {
                // Load-more only while the current page is before the last one.
                if (bean.getTotalPage() > 1 && bean.getCurrentPage() < bean.getTotalPage()) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                mList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String error) {
        hideLoading();
        // The rows, the page and the tab stay as they were; the 3-second timer stops a running
        // pull spinner.
        ToastUtil.showToast(error);
    }
}
