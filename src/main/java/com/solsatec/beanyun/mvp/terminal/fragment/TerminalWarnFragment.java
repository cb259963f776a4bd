/*
 * Lists a terminal's warnings page by page and lets the user record how a warning was handled.
 * Each onResume and each pull-to-refresh clears the list and loads page 1; load-more asks for the
 * page after curPage. onSuccess appends the rows and turns load-more on while pages remain.
 * Tapping an item's deal action opens a dialog, and a confirmed non-empty text is sent through
 * DealTerminalWarn. curDeal and curDealStr let onSuccess mark that row handled. Requests use the
 * terminal id from TerminalActivity's shared instance.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.WarnListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.mvp.terminal.TerminalContract;
import com.solsatec.beanyun.mvp.terminal.TerminalPresenter;
import com.solsatec.beanyun.mvp.terminal.adapter.TerminalDataWarnAdapter;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TerminalWarnFragment extends BaseFragment<TerminalPresenter> implements TerminalContract.View {

    @BindView(R.id.terminal_warn_list)
    RecyclerView mTerminalWarnList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given this list and it is only changed in place with clear and addAll, so the
     * adapter keeps seeing the same object.
     */
    private List<WarnListBean.DataBean> mList = new ArrayList<>();

    public static TerminalWarnFragment terminalWarnFragment;
    private TerminalDataWarnAdapter adapter;
    /**
     * Number of the last page received; reset to 1 whenever the list is cleared.
     */
    private int curPage = 1;
    /**
     * Position of the row whose handling is being sent, with its text in curDealStr; onSuccess for
     * DEAL_DEVICE_WARN applies both, so they are set before the request.
     */
    private int curDeal = 0;
    private String curDealStr = "";

    //单例模式
    public static TerminalWarnFragment getInstance() {
        synchronized (Object.class) {
            if (terminalWarnFragment == null) {
                terminalWarnFragment = new TerminalWarnFragment();
            }
        }
        return terminalWarnFragment;
    }

    //清除实例
    public static void clearInstance() {
        terminalWarnFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_terminal_warn, null);
    }

    @Override
    public void initData() {
        mPresenter = new TerminalPresenter(this);

        // Load-more starts off and is switched on only once a response shows more pages remain.
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载到底部
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新 - 页码清零
                mList.clear();
                // Notifying right after clearing keeps the view from showing removed rows while
                // page 1 loads.
                adapter.notifyDataSetChanged();
                curPage = 1;
                //获取筛选数据
                mPresenter.GetTerminalWarnWithPage(TerminalActivity.getInstance().getTerminalId(), -1, curPage);
                //延迟3s结束
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    // The refresh indicator closes after three seconds even if no answer has come;
                    // onSuccess closes it sooner when the page arrives.
                    @Override
                    public void run() {
                        //结束刷新
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();//恢复没有更多数据的原始状态
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载 - 开始下一页获取
                mPresenter.GetTerminalWarnWithPage(TerminalActivity.getInstance().getTerminalId(), -1, curPage + 1);
                //延迟3s结束
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same three-second close as for refresh; a successful answer closes it
                        // earlier in onSuccess.
                        refreshlayout.finishLoadMore();
                        refreshlayout.resetNoMoreData();//恢复没有更多数据的原始状态
                    }
                }, 3000);
            }
        });
        //设置适配器
        mTerminalWarnList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // onRefresh, onResume and onSuccess all notify this adapter, so they rely on it having
        // been created here.
        adapter = new TerminalDataWarnAdapter(getActivity(), mList);
        mTerminalWarnList.setAdapter(adapter);
        adapter.setItemClikListener(new TerminalDataWarnAdapter.OnItemClikListener() {
            @Override
            public void onDealClik(View view, int position) {
                //展示处理告警窗口
                DialogUtils.getInstance().showDialog(getActivity(),
                        getString(R.string.device_warn_dialog_title),
                        mList.get(position).getDeal_record(),
                        getString(R.string.device_warn_dialog_hint),
                        getString(R.string.device_warn_deal));
                //处理结果监控
                DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                    @Override
                    public void onResult(String value, boolean confirm) {
                        // Cancel does nothing; confirming when isEmpty(value) holds only shows a
                        // toast and sends nothing.
                        if (confirm) {
                            if (isEmpty(value)) {
                                //为空提示输入内容
                                ToastUtil.showToast(R.string.device_warn_dialog_error);
                            } else {
                                // The row and text are saved here because the success callback
                                // gets only the response type and needs them to update the row.
                                curDeal = position;
                                curDealStr = value;
                                //处理结果上传至服务器
                                mPresenter.DealTerminalWarn(mList.get(position).getId(), value);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads from page 1 on every resume, so coming back to the fragment drops earlier pages
        // and load-more progress.
        super.onResume();
        // 获取列表
        showLoading();
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        mPresenter.GetTerminalWarnWithPage(TerminalActivity.getInstance().getTerminalId(), -1, curPage);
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
        // A null body is ignored, though the loading state is already hidden.
        if (data != null) {
            if (type == HttpApiType.GET_DEVICE_WARN_WITH_PAGE) {
                //关闭刷新
                if (refreshLayout != null) {
                    // Both indicators are finished because the response may answer either a
                    // refresh or a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
                }
                //结果回调
                WarnListBean bean = (WarnListBean) data;
                // The page counter follows the pages received, so a failed load-more asks for the
                // same page again.
                curPage = bean.getCurrentPage();
                //设置是否可以加载更多
                if (bean.getTotalPage() > 1 && bean.getCurrentPage() < bean.getTotalPage()) {
                    // Example: totalPage 3 with currentPage 2 enables load-more; currentPage 3, or
                    // a single page, disables it.
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                //设置请求结果
                if (bean.getData() != null) {
                    // Rows are appended, so a refresh or resume must clear mList before its
                    // request to avoid duplicates.
                    mList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            } else if (type == HttpApiType.DEAL_DEVICE_WARN) {
                //处理记录回调成功 更改状态
                mList.get(curDeal).setDeal_status(1);
                mList.get(curDeal).setDeal_record(curDealStr);
                // The row's status and record are updated locally and only that row is redrawn,
                // without reloading the page.
                adapter.notifyItemChanged(curDeal);
                ToastUtil.showToast(R.string.device_warn_dialog_success);
            }
        }
    }

    @Override
    public void onError(String err) {
        // Shows the error as a toast; indicators started by a gesture still close after their
        // three-second delay.
        ToastUtil.showToast(err);
    }
}
