/*
 * Shows the user's groups as a paged list. The list is reloaded from page 1 on each resume and on
 * pull-to-refresh, and load-more adds one page at a time. Requests go through GroupListPresenter,
 * and replies come back to onSuccess, which uses the HttpApiType to tell them apart: a page reply
 * appends rows and sets curPage and whether load-more is on, and a delete reply removes the row at
 * curDelPos. A tap opens the group in the device tab; a long press enters editing mode, marks the
 * row and shows a bottom popup for edit, delete or cancel. mList is shared with the adapter, so
 * each change to it is followed by a notify call.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainDashboardActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment<GroupListPresenter> implements GroupListContract.View {
    /**
     * The one shared instance that getInstance hands out until clearInstance sets it back to null.
     */
    public static GroupFragment groupFragment;

    @BindView(R.id.group_visible)
    MainMenuButton mGroupVisible;
    @BindView(R.id.group_search)
    MainMenuButton mGroupSearch;
    @BindView(R.id.group_add)
    MainMenuButton mGroupAdd;
    @BindView(R.id.group_list)
    RecyclerView mGroupList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list object, so it is cleared and appended in place and never
     * replaced.
     */
    private List<GroupListBean.DataBean> mList = new ArrayList<>();
    private GroupListAdapter adapter;
    /**
     * Number of the last page loaded, starting at 1; onSuccess sets it from the reply's current
     * page.
     */
    private int curPage = 1;
    /**
     * Index of the marked row in editing mode; the popup's edit and delete actions read it when
     * they run, not when the popup opens.
     */
    private int curSelPos = 0;
    private int curDelPos = 0;

    /**
     * Creates the fragment on the first call and returns that same object on later calls until
     * clearInstance runs; the check and the creation both run inside a lock on Object.class.
     */
    public static GroupFragment getInstance() {
        synchronized (Object.class) {
            if (groupFragment == null)
                groupFragment = new GroupFragment();
        }
        return groupFragment;
    }

    public static void clearInstance() {
        groupFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_group, null);
    }

    @Override
    public void initData() {
        // Creates the presenter with this fragment as its view, so replies come back to onSuccess
        // and onError.
        mPresenter = new GroupListPresenter(this);

        // Load-more starts off; onSuccess turns it on only while the reply's current page is below
        // its total page count.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.setEditing(false);
                BottomViewUtils.getInstance().dismissPopupWindow();

                // Empties the list before page 1 is fetched, so the reply's rows replace the old
                // rows instead of being appended after them.
                mList.clear();
                adapter.notifyDataSetChanged();

                curPage = 1;
                mPresenter.GetGroupListWithPage(curPage);

                // Ends the spinner after 3000 ms so it also stops when no page reply comes, for
                // example after onError, which does not end it; a page reply ends it sooner.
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
                adapter.setEditing(false);
                BottomViewUtils.getInstance().dismissPopupWindow();

                // Pages are 1-based; each load-more asks for the next page and onSuccess appends
                // its rows to mList and takes its number, so a failed page is asked for again.
                mPresenter.GetGroupListWithPage(curPage + 1);

                // Same 3000 ms fallback as refresh, for the load-more spinner.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        refreshlayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        mGroupList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets mList itself, so rows the fragment adds or removes show after the next
        // notify call.
        adapter = new GroupListAdapter(getActivity(), mList);
        mGroupList.setAdapter(adapter);
        adapter.setItemClikListener(new GroupListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                // In editing mode a tap only moves the mark; otherwise it opens the group.
                if (adapter.getEditing()) {
                    curSelPos = position;
                    adapter.setChooseItem(position);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEditing(false);
                    BottomViewUtils.getInstance().dismissPopupWindow();

                    // Saves the group's id and display name to preferences, passes the name, token
                    // and datav template to DeviceFragment, then switches the main tabs to index
                    // 1.
                    SPUtil.getInstance().savePrefInt(Constants.GROUP_ID, mList.get(position).getId());
                    String group_token = mList.get(position).getGroup_token();
                    // The group name is used alone when the owner name is empty; otherwise group
                    // Lab with owner ops gives "Lab(ops)", the same rule the adapter uses for row
                    // labels.
                    String group_name = mList.get(position).getBelong_user_name().equals("") ? mList.get(position).getGroup_name() : mList.get(position).getGroup_name() + "(" + mList.get(position).getBelong_user_name() + ")";
                    SPUtil.getInstance().savePrefString(Constants.GROUP_NAME, group_name);
                    DeviceFragment.getInstance().setDeviceVisibleView(group_name, group_token, mList.get(position).getDatav_template());

                    MainTabActivity.getInstance().setCurrentItem(1);
                }
            }

            @Override
            public void onItemLongClik(View view, int position) {
                // A long press enters editing mode with the pressed row marked, then shows the
                // popup. Its callbacks use curSelPos, so a tap or a circle click after the long
                // press changes which row they act on.
                curSelPos = position;
                adapter.setEditing(true);
                adapter.setChooseItem(position);
                adapter.notifyDataSetChanged();

                BottomViewUtils.getInstance().showPopupWindow(getActivity(), R.layout.activity_main_tab);
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();

                        // Passes the marked row's bean to GroupAddActivity in edit mode; the list
                        // is reloaded when this fragment resumes.
                        Intent intent = new Intent(getActivity(), GroupAddActivity.class);
                        intent.putExtra(Constants.BUNDLE_GROUP_DATA, mList.get(curSelPos));
                        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_GROUP_EDIT);
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();

                        // The delete is sent to the server only if the dialog reports confirm as
                        // true.
                        DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.group_delete_title), getString(R.string.dialog_delete_group));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String result, boolean confirm) {
                                if (confirm) {
                                    // The delete request sends only the id; the row is taken out
                                    // of mList when the DELETE_GROUP success arrives, using
                                    // curDelPos, which a later selection does not change.
                                    curDelPos = curSelPos;
                                    mPresenter.DeleteGroup(mList.get(curDelPos).getId());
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

            // Clicking the select circle moves the mark the same way a tap does in editing mode.
            @Override
            public void onSelectClik(View view, int position) {
                curSelPos = position;
                adapter.setChooseItem(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // These null checks let the method run when the adapter has not been created yet.
        if (adapter != null)
            adapter.setEditing(false);

        // Each resume reloads from page 1 and shows the loading view, so the list is fetched fresh
        // after coming back from the add or edit screen.
        mList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        curPage = 1;
        showLoading();
        mPresenter.GetGroupListWithPage(curPage);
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
    public void onSuccess(Object obj, HttpApiType type) {
        // Each reply hides the loading view. A page reply also ends both spinners at once, before
        // their 3000 ms fallback.
        hideLoading();
        if (type == HttpApiType.GET_GROUP_LIST_WITH_PAGE) {
            GroupListBean data = (GroupListBean) obj;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.resetNoMoreData();
            }

            // When refreshLayout is null because unbind has cleared the bound views, the page
            // reply is dropped without touching the list.
            if (data != null && refreshLayout != null) {
                curPage = data.getCurrentPage();
                // Load-more stays on only while pages remain: current page 2 of 3 turns it on,
                // while 3 of 3 or a total of 1 turns it off.
                if (data.getTotalPage() > 1) {
                    if (data.getCurrentPage() < data.getTotalPage())
                        refreshLayout.setEnableLoadMore(true);
                    else
                        refreshLayout.setEnableLoadMore(false);

                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                if (data.getData() != null) {
                    // Rows are appended after the rows already shown; refresh and resume empty the
                    // list first, so page 1 starts from an empty list.
                    mList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (type == HttpApiType.DELETE_GROUP) {
            // Removes the row at curDelPos, the row whose delete was confirmed.
            mList.remove(curDelPos);
            // notifyItemRemoved animates only the removed row instead of redrawing the whole list.
            adapter.notifyItemRemoved(curDelPos);

            ToastUtil.showToast(R.string.group_delete_success);
        }
    }

    @Override
    public void onError(String error) {
        // Only hides the loading view and shows the error text; the spinners are left to their
        // 3000 ms timers and curPage is unchanged.
        hideLoading();
        ToastUtil.showToast(error);
    }

    /**
     * Opens the dashboard screen in group-dashboard mode.
     */
    @OnClick(R.id.group_visible)
    public void onGroupVisibleClicked() {
        Intent intent = new Intent(getActivity(), MainDashboardActivity.class);
        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_GROUP_DASHBOARD);
        startActivity(intent);
    }

    /**
     * Opens GroupAddActivity in add mode without any group data.
     */
    @OnClick(R.id.group_add)
    public void onGroupAddClicked() {
        Intent intent = new Intent(getActivity(), GroupAddActivity.class);
        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_GROUP_ADD);
        startActivity(intent);
    }
}
