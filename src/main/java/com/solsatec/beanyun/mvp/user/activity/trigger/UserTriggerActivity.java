/*
 * Lists the user's triggers page by page, with pull-to-refresh, load-more, a button for a new
 * trigger and a selection mode for editing or deleting. Every list request goes through the
 * presenter, and its onSuccess reply appends the page to the shared list, records the server's
 * current page, and turns load-more on only while pages remain. A long press enters selection mode
 * and opens a bottom panel. From that panel, edit opens the last selected trigger, and delete,
 * after a confirmation, removes the selected triggers one request at a time, each onSuccess
 * sending the next until none remain. onResume reloads from page one, so returning from the add or
 * edit screen shows fresh data.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.user.UserContract;
import com.solsatec.beanyun.mvp.user.UserPresenter;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.CustomDecoration;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserTriggerActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.trigger_list)
    RecyclerView mTriggerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared with the adapter by reference: every clear, addAll and remove here has to be followed
     * by a notify call on the adapter.
     */
    private List<TriggerListBean.DataBean> mList = new ArrayList<TriggerListBean.DataBean>();
    private UserTriggerAdapter adapter;

    /**
     * The last page the server reported as current; refresh and onResume reset it to 1, and
     * load-more requests the page after it.
     */
    private int curPage = 1;
    /**
     * The row last tapped or long-pressed; the edit and delete actions use getLastSelItem instead
     * to decide which rows they act on.
     */
    private int curSelPos = 0;
    /**
     * Index of the row whose delete request is in flight, or -1 when no selected row was found;
     * onSuccess removes this index and then looks for the next selected row.
     */
    private int curDelPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_trigger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.setText(R.string.trigger_list_title);
        mMore.setBackgroundResource(R.mipmap.add);

        // onResume sends the first request through this presenter, so it has to exist before
        // onResume runs.
        mPresenter = new UserPresenter(this);

        // Load-more starts off; onSuccess turns it on only when the server reports pages beyond
        // the current one.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and the adapter told at once, so no row stays on screen
                // pointing at a removed element while page 1 loads.
                mList.clear();
                adapter.notifyDataSetChanged();

                curPage = 1;
                mPresenter.GetTriggerListWithPage(curPage);

                // This three-second fallback ends the spinner if no list reply has ended it by
                // then, for example after onError, which does not stop it.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is asked for; the counter follows only the pages received, so a
                // failed load-more asks for the same page again.
                mPresenter.GetTriggerListWithPage(curPage + 1);

                // The same three-second fallback as for refresh, ending the load-more spinner when
                // no reply does.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        refreshlayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        mTriggerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UserTriggerAdapter(UserTriggerActivity.this, mList);
        mTriggerList.addItemDecoration(new CustomDecoration(UserTriggerActivity.this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_mileage, 15));
        mTriggerList.setAdapter(adapter);

        adapter.setItemClikListener(new UserTriggerAdapter.OnItemClikListener() {
            @Override
            public void onClik(View v, int pos) {
                // Outside selection mode a tap opens the edit screen; inside it, the tap toggles
                // that row's selection instead.
                if(adapter.getEditing()) {
                    curSelPos = pos;
                    adapter.setChooseItem(curSelPos);
                    // setChooseItem flips the row's is_sel flag; rebinding the row shows it.
                    adapter.notifyItemChanged(curSelPos);
                }else {
                    Intent intent = new Intent(UserTriggerActivity.this, UserTriggerAddActivity.class);
                    intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_TRIGGER_EDIT);
                    // The row's bean is passed as a Serializable extra, so the bean class has to
                    // implement Serializable or this cast throws.
                    intent.putExtra(Constants.BUNDLE_TRIGGER_DATA, (Serializable) mList.get(pos));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClik(View v, int pos) {
                curSelPos = pos;
                // setEditing clears every row's flag first, and only then does setChooseItem
                // toggle the pressed row, so the long-pressed row starts as the only selected row.
                adapter.setEditing(true);
                adapter.setChooseItem(pos);
                adapter.notifyDataSetChanged();
                // The panel's listener below is set again on every long press, replacing the
                // previous one.
                BottomViewUtils.getInstance().showPopupWindow(UserTriggerActivity.this, R.layout.activity_user_trigger);
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();
                        // setEditing(false) clears no flags, and the rebind that clears them
                        // happens on a later layout pass, so the selection is still visible here;
                        // the last selected row in list order is the one opened, and -1 opens
                        // nothing.
                        curSelPos = getLastSelItem();
                        if(curSelPos == -1) {
                            return;
                        }

                        Intent intent = new Intent(UserTriggerActivity.this, UserTriggerAddActivity.class);
                        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_TRIGGER_EDIT);
                        intent.putExtra(Constants.BUNDLE_TRIGGER_DATA, (Serializable) mList.get(curSelPos));
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick() {
                        DialogUtils.getInstance().showDialog(UserTriggerActivity.this, getString(R.string.dialog_delete_trigger_title), getString(R.string.dialog_delete_trigger));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String value, boolean result) {
                                // Declining leaves selection mode; the rebind that follows clears
                                // each row's flag as it is bound.
                                if (!result) {
                                    adapter.setEditing(false);

                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Deletion starts from the last selected row, so removing it
                                    // never shifts the indices of selected rows above it.
                                    curDelPos = getLastSelItem();
                                    if (curDelPos == -1) {
                                        return;
                                    }

                                    // The loading view stays up through the whole chain of
                                    // deletes, and onSuccess hides it once no selected row
                                    // remains.
                                    showLoading();
                                    mPresenter.DeleteTrigger(mList.get(curDelPos).getId());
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
            public void onSelClik(View v, int pos) {
                curSelPos = pos;
                adapter.setChooseItem(pos);
                adapter.notifyItemChanged(curSelPos);
            }
        });
    }

    /**
     * Scans from the end and returns the highest index whose is_sel is 1, or -1 when there is none
     * or the list is empty; for flags 0,1,0,1 it returns 3.
     */
    public int getLastSelItem() {
        for(int i= mList.size()-1;i>=0;i--) {
            if(mList.get(i).getIs_sel() == 1) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on first show as well as on return from the add or edit screen, so the list
        // reloads from page 1 every time the screen becomes visible.
        mList.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        showLoading();

        mPresenter.GetTriggerListWithPage(curPage);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {

        UserTriggerActivity.this.finish();
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
        Intent intent = new Intent(UserTriggerActivity.this, UserTriggerAddActivity.class);
        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_TRIGGER_ADD);
        startActivity(intent);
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
    public void onSuccess(Object data, HttpApiType apiType) {
        hideLoading();
        // A list reply ends any running refresh or load-more and then appends its rows, so a
        // refresh relies on its earlier clear to avoid duplicate rows.
        if(apiType == HttpApiType.GET_TRIGGER_LIST_WITH_PAGE) {
            if(refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.resetNoMoreData();
            }

            if(data != null) {
                TriggerListBean bean = (TriggerListBean) data;
                // The page number is taken from the reply, not from the request; with currentPage
                // 2 of totalPage 3, load-more stays on and the next request asks for page 3, and
                // at 3 of 3 it turns off.
                curPage = bean.getCurrentPage();
                if(bean.getTotalPage() > 1 && bean.getCurrentPage() < bean.getTotalPage()) {
                    refreshLayout.setEnableLoadMore(true);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                }

                if(bean.getData() != null) {
                    mList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(apiType == HttpApiType.DELETE_TRIGGER) {
            // Removes the row whose delete just succeeded; getLastSelItem then finds the next
            // selected row, if any, and sends its delete. With rows 1 and 4 selected, row 4 goes
            // first, then row 1.
            if(curDelPos != -1) {
                mList.remove(curDelPos);
            }

            curDelPos = getLastSelItem();
            if(curDelPos != -1) {
                mPresenter.DeleteTrigger(mList.get(curDelPos).getId());
            }else {
                // The chain ends here: selection mode is left and a single toast reports success
                // for all the deletes.
                hideLoading();

                adapter.setEditing(false);
                adapter.notifyDataSetChanged();
                ToastUtil.showToast(R.string.dialog_delete_trigger_success);
            }
        }
    }

    @Override
    public void onError(String error) {
        // This only shows the message; refresh and load-more spinners are then ended by their
        // three-second fallbacks.
        ToastUtil.showToast(error);
    }
}
