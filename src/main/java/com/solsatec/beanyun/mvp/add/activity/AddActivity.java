/*
 * Screen that lists device types to add, with two tabs: terminal types, selected when
 * chooseCategoryId is "-1", and communication types, selected when it is "-2". The terminal tab
 * also has a private/system filter held in chooseSys. Resume, pull-to-refresh and every tab or
 * filter switch clear mList, reset curPage to 1 and ask AddPresenter for the first page, while
 * load-more asks for the next one. Replies return through onSuccess, which appends only items
 * matching the active tab and enables load-more while pages remain. Tapping an item stores it in
 * the AddDeviceModel singleton and opens the next screen.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.AddCommBean;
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
import com.solsatec.beanyun.widget.HorizontalListView;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

public class AddActivity extends BaseActivity<AddPresenter> implements AddContract.View {

    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.add_terminal_tab)
    TextView mAddTerminalTab;
    @BindView(R.id.add_comm_tab)
    TextView mAddCommTab;
    @BindView(R.id.add_category_tab)
    HorizontalListView mAddCategoryTab;
    @BindView(R.id.add_list)
    RecyclerView mAddList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add_private)
    TextView mAddPrivate;
    @BindView(R.id.add_private_line)
    TextView mAddPrivateLine;
    @BindView(R.id.add_private_lin)
    LinearLayout mAddPrivateTab;
    @BindView(R.id.add_system)
    TextView mAddSystem;
    @BindView(R.id.add_system_line)
    TextView mAddSystemLine;
    @BindView(R.id.add_system_lin)
    LinearLayout mAddSystemTab;

    /**
     * Shared with the adapter, which reads the same list. Depending on the tab, it holds
     * AddTerminalBean.DataBean or AddCommBean.DataBean items, and every change is followed by
     * notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private AddDeviceListAdapter adapter;
    /**
     * The page counter starts at 1. It is reset to 1 on resume, on pull-to-refresh and on a tab or
     * filter switch, increased by load-more and stepped back when a load-more fails.
     */
    private int curPage = 1;

    /**
     * A static reference to the live instance, reachable through getInstance. It is set in onCreate
     * and cleared in onDestroy.
     */
    public static AddActivity mAddActivity;
    public static AddActivity getInstance(){ return mAddActivity;}
    /**
     * Only "-1" (terminal tab, the default) and "-2" (communication tab) are ever assigned.
     * Refresh and the item click branch on this value.
     */
    private String chooseCategoryId = "-1";
    /**
     * Passed as isSys to the terminal list call. It starts at "2" (private) and is switched by the
     * private and system filters.
     */
    private String chooseSys = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddActivity = this;
        // The presenter is created before InitDeviceList, so the listeners registered there always
        // find it.
        mPresenter = new AddPresenter(this);
        mTitle.setText(getString(R.string.main_add_device_title));
        mMore.setBackgroundResource(R.mipmap.scan);
        // Creates the adapter. onResume uses it right away, so this must stay in onCreate.
        InitDeviceList();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including coming back from AddTerminalActivity or
        // AddScanActivity, so the list is always rebuilt from page one.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();
        super.onResume();
    }

    public void Refresh()
    {
        // The loader shown here is hidden by onSuccess or onError, whichever the reply triggers.
        showLoading();
        if(chooseCategoryId.equals("-2"))
        {
            mPresenter.GetCommTypeListWithPage(curPage);
        }
        else
        {
            // The category argument is always "2" here; only the private/system value and the page
            // vary.
            mPresenter.GetTerminalTypeListWithPage("2",chooseSys,curPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance cannot wipe a newer one.
        if(mAddActivity == this) mAddActivity = null;
    }

    private void InitDeviceList()
    {
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more starts off and is enabled by onSuccess only after a reply reports more pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mList.clear();
                adapter.notifyDataSetChanged();
                curPage = 1;
                if(chooseCategoryId.equals("-2"))
                {
                    mPresenter.GetCommTypeListWithPage(curPage);
                }
                else
                {
                    mPresenter.GetTerminalTypeListWithPage("2",chooseSys,curPage);
                }
                // Stops the pull indicator after 3000 ms even if no reply came. onSuccess stops it
                // earlier when data arrives, but onError does not stop it.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                },3000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The counter is advanced before the request; onError steps it back, so a failed
                // page is asked for again on the next attempt.
                curPage++;
                if(chooseCategoryId.equals("-2"))
                {
                    mPresenter.GetCommTypeListWithPage(curPage);
                }
                else
                {
                    mPresenter.GetTerminalTypeListWithPage("2",chooseSys,curPage);
                }
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.resetNoMoreData();
                    }
                },3000);
            }
        });



        // Three-column vertical grid.
        GridLayoutManager layoutManager = new GridLayoutManager(AddActivity.this,3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddList.setLayoutManager(layoutManager);
        adapter = new AddDeviceListAdapter(AddActivity.this,mList);
        mAddList.setAdapter(adapter);
        adapter.setItemClikListener(new AddDeviceListAdapter.OnItemClikListener()
        {
            @Override
            public void onItemClik(View view,int position)
            {
                // Clears the previous choice so that fields from an earlier add do not carry over
                // into this one.
                AddDeviceModel.clearInstance();
                // The cast below depends on mList holding the type of the active tab. onSuccess
                // ensures this by dropping replies for the other tab.
                if(chooseCategoryId.equals("-1"))
                {
                    AddDeviceModel.getInstance().add_terminal_default_img = DeviceInfoUtil.getInstance().
                            getDeviceImg(4,position,1);
                    // 终端
                    AddDeviceModel.getInstance().setModel((AddTerminalBean.DataBean)mList.get(position));
                    Intent i = new Intent(AddActivity.this, AddTerminalActivity.class);
                    startActivity(i);
                }
                else
                {
                    // 通讯
                    AddDeviceModel.getInstance().setModel((AddCommBean.DataBean)mList.get(position));
                    Intent i = new Intent(AddActivity.this, AddScanActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }
    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }
    /**
     * The scan button starts from an empty model with add_type set to -1 and no chosen bean before
     * opening the scan screen.
     */
    @OnClick(R.id.more)
    public void onMoreClicked() {
        AddDeviceModel.clearInstance();
        AddDeviceModel.getInstance().add_type = -1;
        startActivity(new Intent(AddActivity.this, AddScanActivity.class));
    }

    @OnClick(R.id.add_terminal_tab)
    public void onTerminalTabClicked() {
        chooseCategoryId = "-1";
        mAddTerminalTab.setTextColor(Color.BLACK);
        mAddTerminalTab.setBackgroundColor(Color.WHITE);
        mAddCommTab.setTextColor(Color.WHITE);
        mAddCommTab.setBackgroundColor(Color.TRANSPARENT);
        // The private/system filter row is only shown on the terminal tab.
        mAddPrivateTab.setVisibility(View.VISIBLE);
        mAddSystemTab.setVisibility(View.VISIBLE);
        // The list is cleared and the adapter told at once, and paging starts again from page 1.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();

    }
    @OnClick(R.id.add_comm_tab)
    public void onCommTabClicked() {
        chooseCategoryId = "-2";
        mAddTerminalTab.setTextColor(Color.WHITE);
        mAddTerminalTab.setBackgroundColor(Color.TRANSPARENT);
        mAddCommTab.setTextColor(Color.BLACK);
        mAddCommTab.setBackgroundColor(Color.WHITE);
        // INVISIBLE rather than GONE keeps the row's space, so the list does not shift between
        // tabs.
        mAddPrivateTab.setVisibility(View.INVISIBLE);
        mAddSystemTab.setVisibility(View.INVISIBLE);
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();

    }




    @OnClick(R.id.add_private)
    public void onPrivateClicked() {
        // Only chooseSys changes; chooseCategoryId stays the same. The filter row is visible only
        // on the terminal tab, so this always reloads the terminal list.
        chooseSys = "2";
        // The private filter sends "2" as isSys to the terminal list call.
        mAddPrivate.setTextColor(Color.parseColor("#05BBC9"));
        mAddPrivateLine.setVisibility(View.VISIBLE);
        mAddSystem.setTextColor(Color.BLACK);
        mAddSystemLine.setVisibility(View.INVISIBLE);
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        Refresh();

    }
    @OnClick(R.id.add_system)
    public void onSystemClicked() {
        // The system filter sends "1" as isSys to the terminal list call.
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
        // Both indicators are stopped for any reply type, before the null check, so an empty reply
        // still ends the spinners.
        hideLoading();
        if(refreshLayout != null)
        {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        if(data == null)
        {
            return;
        }
        // A reply for the other tab, still on its way when the tab was switched, is dropped.
        if(type == HttpApiType.GET_TERMINAL_TYPE_LIST_WITH_PAGE && !chooseCategoryId.equals("-2"))
        {
            adapter.setAddType(1);
            AddTerminalBean bean = (AddTerminalBean)data;
            if(bean.getData() != null)
            {
                // Example: totalPage 3 and currentPage 1 turns load-more on. currentPage 3, or
                // totalPage 1, turns it off.
                if(bean.getTotalPage() > 1 && bean.getCurrentPage() < bean.getTotalPage())
                {
                    refreshLayout.setEnableLoadMore(true);
                }
                else
                {
                    refreshLayout.setEnableLoadMore(false);
                }
                // Items are appended rather than replaced, so each loaded page adds to the list.
                // Resets to page one clear the list first.
                mList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }
        else if(type == HttpApiType.GET_COMMUNICATION_TYPE_LIST_WITH_PAGE && chooseCategoryId.equals("-2"))
        {
            adapter.setAddType(2);
            AddCommBean bean = (AddCommBean)data;
            if(bean.getData() != null)
            {
                if(bean.getTotalPage() > 1 && bean.getCurrentPage() < bean.getTotalPage())
                {
                    refreshLayout.setEnableLoadMore(true);
                }
                else
                {
                    refreshLayout.setEnableLoadMore(false);
                }
                mList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Errors hide the loader and show a toast. The list is left as it was; a failed load-more
     * steps the page counter back.
     */
    @Override
    public void onError(String error) {
        hideLoading();
        if(curPage > 1) curPage--;
        ToastUtil.showToast(error);
    }
}
