/*
 * Lists the current group's devices in a two-column grid. A category strip switches between
 * terminal devices and communication devices, and a type strip, built from the loaded data,
 * narrows the list. The Init methods build the adapters and listeners once. Every reload goes
 * through RefreshDevice, which empties both lists, resets to page 1 and asks the presenter; its
 * success callbacks then append the page, attach the matching adapter, toggle load-more and
 * rebuild the type strip. Long-press puts an adapter into editing mode and opens a bottom popup
 * whose edit, delete and cancel actions pass through shared dialog singletons to the presenter.
 */
package com.solsatec.beanyun.mvp.main.main_fm.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.activity.AddActivity;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommActivity;
import com.solsatec.beanyun.mvp.main.MainDashboardActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.adapter.CategoryListAdapter;
import com.solsatec.beanyun.mvp.main.main_fm.device.adapter.CommListAdapter;
import com.solsatec.beanyun.mvp.main.main_fm.device.adapter.TerminalListAdapter;
import com.solsatec.beanyun.mvp.main.main_fm.device.adapter.TypeListAdapter;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.DialogListUtils;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.HorizontalListView;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceFragment extends BaseFragment<DeviceListPresenter> implements DeviceListContract.View {
    /**
     * The single shared instance. getInstance fills it, and clearInstance sets it back to null so
     * the next getInstance builds a fresh fragment.
     */
    public static DeviceFragment deviceFragment;

    /**
     * Creates the fragment on the first call and returns that same object on later calls, until
     * clearInstance resets the field. The null check and the creation run while holding the
     * monitor of Object.class.
     */
    public static DeviceFragment getInstance() {
        synchronized (Object.class) {
            if (deviceFragment == null) {
                deviceFragment = new DeviceFragment();
            }
        }
        return deviceFragment;
    }

    public static void clearInstance() {
        deviceFragment = null;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.device_title)
    TextView mDeviceTitle;
    @BindView(R.id.device_visible)
    MainMenuButton mDeviceVisible;
    @BindView(R.id.device_add)
    MainMenuButton mDeviceAdd;
    @BindView(R.id.device_category_list)
    HorizontalListView mDeviceCategoryList;
    @BindView(R.id.device_type_list)
    HorizontalListView mDeviceTypeList;
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    @BindView(R.id.device_note)
    TextView mDeviceNote;

    /**
     * Page last reported by the server. RefreshDevice resets it to 1 and load-more asks for
     * curPage + 1, so it only advances when a success callback stores the response's current page.
     */
    private int curPage = 1;    //当前页数
    /**
     * Shared by the terminal and communication listeners. The communication edit and delete
     * dialogs read it when their result comes back, so a later select tap changes which device
     * they act on.
     */
    private int curSelPos = 0;  //当前编辑项
    /**
     * Terminal currently being deleted, or -1 when no selected terminal is left to delete.
     */
    private int curDelPos = 0;  //当前删除项
    /**
     * True until the first onResume, which loads the group list instead of refreshing the devices.
     */
    private boolean isFirst = true;

    private CategoryListAdapter mCategoryAdapter;
    /**
     * Category strip rows, each a map with "title" and "id". Id "-1" loads terminal devices and
     * "-2" loads communication devices.
     */
    private ArrayList<HashMap<String, Object>> mCategoryList = new ArrayList<HashMap<String, Object>>();
    private TypeListAdapter mTypeAdapter;                            //类型
    /**
     * Type strip rows in the same map form, rebuilt by showTypeList from the devices already
     * loaded.
     */
    private ArrayList<HashMap<String, Object>> mTypeList = new ArrayList<HashMap<String, Object>>();
    private List<TerminalListBean.DataBean> mList = new ArrayList<>();  //列表
    private List<CommListBean.DataBean> mCommList = new ArrayList<>();  //列表

    /**
     * Only "-2" selects communication devices; any other value, including this default, loads
     * terminal devices.
     */
    private String chooseCategoryId = "-1";
    /**
     * "-1" means no type filter. It is also the id of both the "all" and the "other" type entries,
     * so chooseTypeName is what tells those two apart.
     */
    private String chooseTypeId = "-1";
    private String chooseTypeName = "";
    private String chooseGroupToken;
    private String chooseGroupTemplate;
    /**
     * Titles already placed in the type strip during one rebuild, used to skip duplicates and to
     * count the distinct types.
     */
    private ArrayList<String> mRecordList = new ArrayList<>();

    private TerminalListAdapter adapter;
    private CommListAdapter adapterComm;
    /**
     * Point sent with a terminal rename, taken from the selected terminal or from the pick made in
     * onTerminalDetailSuccess.
     */
    private String choosePointName = "";
    private String choosePointId;

    /**
     * Switches to another group: stores its token and template, shows or hides the dashboard
     * button, sets the title and reloads page 1. The reload is skipped until InitDeviceList has
     * created both adapters.
     */
    public void setDeviceVisibleView(String groupName, String groupToken, String templateName) {
        this.chooseGroupToken = groupToken;
        this.chooseGroupTemplate = templateName;
        updateDeviceVisibleView(chooseGroupToken);
        mDeviceTitle.setText(groupName);
        if (adapter != null && adapterComm != null) {
            showLoading();
            RefreshDevice();
        }
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_device, null);
    }

    @Override
    public void initData() {
        // Created before the Init calls because their listeners, RefreshDevice and onResume all
        // call the presenter.
        mPresenter = new DeviceListPresenter(this);

        InitCategoryList();     //类型
        InitTypeList();         //型号
        InitDeviceList();       //列表
        // Both click setups attach listeners to the adapters built by InitDeviceList just above,
        // so that call must come first.
        InitTerminalClicked();
        InitCommunicationClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads the group list, and onGetGroupListSuccess then fills in the
        // title. Any later resume, for example on returning from a detail or add screen, reloads
        // page 1 with the loading view.
        if (isFirst) {
            mPresenter.GetGroupList();
            isFirst = false;
        } else {
            if (adapter != null && adapterComm != null) {
                showLoading();
                RefreshDevice();
            }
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
    public void onGetGroupListSuccess(String groupName, String groupToken, String templateName) {
        this.chooseGroupToken = groupToken;
        this.chooseGroupTemplate = templateName;
        if (mDeviceTitle == null)
            return;
        mDeviceTitle.setText(groupName);
        updateDeviceVisibleView(chooseGroupToken);
    }

    /**
     * The dashboard button is hidden only for the empty-string token. groupToken must not be null,
     * since equals is called on it.
     */
    private void updateDeviceVisibleView(String groupToken) {
        if (groupToken.equals("")) {
            mDeviceVisible.setVisibility(View.GONE);
        } else {
            mDeviceVisible.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the fixed two-entry category strip and selects the terminal entry at position 0.
     * Choosing a category resets the type filter and reloads.
     */
    private void InitCategoryList() {
        mCategoryAdapter = new CategoryListAdapter(getActivity(), mCategoryList, R.layout.item_category_list,
                new String[]{"title", "id"},
                new int[]{R.id.category_title, R.id.category_id});
        mDeviceCategoryList.setAdapter(mCategoryAdapter);
        mDeviceCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type highlight goes back to the first entry ("all") and the type id back to
                // "-1", so the next load rebuilds the type strip for the new category.
                mCategoryAdapter.setSelectedPosition(position);
                mCategoryAdapter.notifyDataSetChanged();
                mTypeAdapter.setSelectedPosition(0);
                chooseCategoryId = mCategoryList.get(position).get("id").toString();
                chooseTypeId = "-1";
                chooseTypeName = "";
                // Any open edit popup is closed because the list it refers to is about to be
                // cleared.
                BottomViewUtils.getInstance().dismissPopupWindow();
                showLoading();
                RefreshDevice();
            }
        });

        mCategoryList.clear();
        // Terminal entry first, with id "-1", so the default selection at position 0 loads
        // terminal devices.
        AddCategoryListItem(getString(R.string.communication_final), "-1");    //终端设备
        AddCategoryListItem(getString(R.string.main_tab_device_communication), "-2");    //通讯设备
        mCategoryAdapter.setSelectedPosition(0);
        chooseCategoryId = mCategoryList.get(0).get("id").toString();
    }

    /**
     * Appends one row and notifies at once. mCategoryAdapter must already exist.
     */
    public void AddCategoryListItem(String title, String id){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("title",title);
        map.put("id",id);
        mCategoryList.add(map);
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * The type strip starts empty and is filled by showTypeList after a successful load.
     */
    private void InitTypeList() {
        mTypeAdapter = new TypeListAdapter(getActivity(), mTypeList, R.layout.item_type_list,
                new String[]{"title", "id"},
                new int[]{R.id.type_title, R.id.type_id});
        mDeviceTypeList.setAdapter(mTypeAdapter);
        mDeviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTypeAdapter.setSelectedPosition(position);
                mTypeAdapter.notifyDataSetChanged();
                // The title is kept as well as the id because "other" shares id "-1" with "all".
                // The load callbacks use the name to apply the "other" filter.
                chooseTypeId = mTypeList.get(position).get("id").toString();
                chooseTypeName = mTypeList.get(position).get("title").toString();
                BottomViewUtils.getInstance().dismissPopupWindow();
                showLoading();
                RefreshDevice();
            }
        });
        mTypeList.clear();
    }

    /**
     * Same as AddCategoryListItem but for the type strip. mTypeAdapter must already exist.
     */
    public void AddTypeListItem(String title, String id){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("title",title);
        map.put("id",id);
        mTypeList.add(map);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves editing mode and empties both lists, notifying each adapter so the grid shows nothing
     * while loading. It then resets to page 1 and requests the current category. Terminal requests
     * carry the chosen type id; communication requests carry only the page, and
     * onGetCommListSuccess applies the type filter on the client.
     */
    private void RefreshDevice() {
        adapter.setEditing(false);
        adapterComm.setEditing(false);
        mList.clear();
        adapter.notifyDataSetChanged();
        mCommList.clear();
        adapterComm.notifyDataSetChanged();
        curPage = 1;
        if (chooseCategoryId.equals("-2")) {
            mPresenter.GetCommunicationListWithPage(curPage);
        } else {
            mPresenter.GetTerminalDeviceListWithPage(chooseTypeId, curPage);
        }
    }

    private void InitDeviceList() {
        // Load-more stays off until a success callback sees that more pages remain.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {         //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.setEditing(false);
                adapterComm.setEditing(false);
                BottomViewUtils.getInstance().dismissPopupWindow();
                RefreshDevice();
                // The spinner is stopped after 3000 ms even if no response arrives. The success
                // callbacks also stop it when data comes in.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {          //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                adapter.setEditing(false);
                adapterComm.setEditing(false);
                BottomViewUtils.getInstance().dismissPopupWindow();
                // The next page is asked for. The response is appended to the current list by the
                // success callback, which also takes its page number.
                if (chooseCategoryId.equals("-2")) {
                    mPresenter.GetCommunicationListWithPage(curPage + 1);
                } else {
                    mPresenter.GetTerminalDeviceListWithPage(chooseTypeId, curPage + 1);
                }
                // Same 3000 ms fallback for the load-more spinner.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });
        // Both adapters are created here but not attached. Each success callback sets the matching
        // one on the grid, so the grid shows whichever category loaded last.
        adapterComm = new CommListAdapter(getActivity(), mCommList);
        adapter = new TerminalListAdapter(getActivity(), mList);
        // Two columns, scrolling vertically.
        GridLayoutManager myManager = new GridLayoutManager(getActivity(), 2);
        myManager.setOrientation(RecyclerView.VERTICAL);
        mDeviceList.setLayoutManager(myManager);
    }

    /**
     * Terminal grid. In editing mode a tap changes the selection and redraws only that row;
     * otherwise the tap opens the terminal screen. A long press enters editing mode and opens the
     * popup.
     */
    private void InitTerminalClicked(){
        adapter.setItemClikListener(new TerminalListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                if (adapter.getEditing()) {
                    curSelPos = position;
                    adapter.setChooseItem(curSelPos);
                    adapter.notifyItemChanged(curSelPos);
                } else {
                    // The default image for the terminal screen is stored in the shared
                    // AddDeviceModel before launching, chosen by getDeviceImg from the tapped
                    // position.
                    AddDeviceModel.getInstance().add_terminal_default_img = DeviceInfoUtil.getInstance().getDeviceImg(1, position, 1);
                    Intent intent = new Intent(getActivity(), TerminalActivity.class);
                    intent.putExtra(Constants.BUNDLE_TERMINAL_ID, mList.get(position).getId());
                    intent.putExtra(Constants.BUNDLE_TERMINAL_NAME, mList.get(position).getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClik(View view, int position) {
                // The long-pressed item is chosen and the whole grid redraws in editing mode. The
                // popup listener is replaced on every long press, so only the latest handlers
                // respond.
                curSelPos = position;
                adapter.setEditing(true);
                adapter.setChooseItem(curSelPos);
                adapter.notifyDataSetChanged();
                BottomViewUtils.getInstance().showPopupWindow(getActivity(), R.layout.activity_main_tab);
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapter.setEditing(false);
                        adapter.notifyDataSetChanged();
                        // Edit acts on the highest-position item whose is_sel is 1, not
                        // necessarily the long-pressed one, and does nothing when no item is
                        // selected.
                        curSelPos = getLastSelItem();
                        if (curSelPos == -1) {
                            return;
                        }
                        // Reset first so that a terminal without a point is renamed with a null
                        // point id.
                        choosePointName = "";
                        choosePointId = null;
                        if (mList.get(curSelPos).getPoint() != null) {
                            choosePointName = mList.get(curSelPos).getPoint().getP_name();
                            choosePointId = "" + mList.get(curSelPos).getPoint().getId();
                        }
                        // A result with succeed true carries the new name. succeed false with text
                        // "point" means a point pick was requested: the terminal's detail is
                        // loaded, and onTerminalDetailSuccess shows the point list.
                        DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.dialog_edit_text), mList.get(curSelPos).getName(), choosePointName, true);
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String newText, boolean succeed) {
                                if (succeed) {
                                    // An empty name is refused with a toast and nothing is sent.
                                    if (isEmpty(newText)) {
                                        ToastUtil.showToast(R.string.dialog_edit_text_error);
                                    } else {
                                        mPresenter.ModifyTerminal(mList.get(curSelPos).getId(), newText, choosePointId);
                                    }
                                } else {//选择站点
                                    if (newText.equals("point")) {
                                        mPresenter.GetTerminalDetail(mList.get(curSelPos).getId());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDeleteClick() {
                        // Confirming deletes the highest-position selected terminal, and
                        // onDelTerminalDeviceSuccess continues with the next selected one.
                        // Declining leaves editing mode.
                        DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_text));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String newText, boolean succeed) {
                                if (succeed) {
                                    curDelPos = getLastSelItem();
                                    if (curDelPos != -1) {
                                        showLoading();
                                        mPresenter.DeleteTerminal(mList.get(curDelPos).getId());
                                    }
                                } else {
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

            // A select tap only changes the chosen item and redraws its row, without opening
            // anything.
            @Override
            public void onSelectClik(View view, int position) {
                curSelPos = position;
                adapter.setChooseItem(curSelPos);
                adapter.notifyItemChanged(curSelPos);
            }

            // Switch taps are ignored.
            @Override
            public void onSwitchClik(View view, int position) {
            }
        });
    }

    /**
     * Scans from the end and returns the index of the last item whose is_sel is 1, or -1 when
     * there is none or the list is empty. Example: is_sel values 1, 0, 1 give 2.
     */
    public int getLastSelItem() {
        int selPos = -1;
        for (int i = mList.size()-1; i>=0; i--) {
            if (mList.get(i).getIs_sel() == 1) {
                selPos = i;
                break;
            }
        }
        return selPos;
    }

    /**
     * Communication grid. Unlike the terminal grid, edit and delete act on curSelPos rather than
     * on the is_sel flags, and every change redraws the whole grid.
     */
    private void InitCommunicationClicked() {
        adapterComm.setItemClikListener(new CommListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                if (adapterComm.getEditing()) {
                    curSelPos = position;
                    adapterComm.setChooseItem(curSelPos);
                    adapterComm.notifyDataSetChanged();
                } else {
                    // The shared model is reset and filled with the tapped device before
                    // CommActivity starts; the device's id, comm type and name go along as extras.
                    AddDeviceModel.clearInstance();
                    AddDeviceModel.getInstance().setModel(mCommList.get(position));
                    Intent intent = new Intent(getActivity(), CommActivity.class);
                    intent.putExtra(Constants.BUNDLE_COMM_ID, mCommList.get(position).getId());
                    intent.putExtra(Constants.BUNDLE_COMM_TYPE, mCommList.get(position).getComm_type());
                    intent.putExtra(Constants.BUNDLE_COMM_NAME, mCommList.get(position).getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClik(View view, int position) {
                curSelPos = position;
                adapterComm.setEditing(true);
                adapterComm.setChooseItem(curSelPos);
                adapterComm.notifyDataSetChanged();
                BottomViewUtils.getInstance().showPopupWindow(getActivity(), R.layout.activity_main_tab);
                BottomViewUtils.getInstance().setOnClickPopupListener(new BottomViewUtils.OnClickPopupListener() {
                    @Override
                    public void onEditClick() {
                        adapterComm.setEditing(false);
                        adapterComm.notifyDataSetChanged();
                        // Prefilled with the long-pressed device's name; the rename is sent for
                        // the device at curSelPos.
                        DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.dialog_edit_text), mCommList.get(position).getName(), true);
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String newText, boolean succeed) {
                                if (succeed) {
                                    if (isEmpty(newText)) {
                                        ToastUtil.showToast(R.string.dialog_edit_text_error);
                                    } else {
                                        mPresenter.ModifyCommunication(mCommList.get(curSelPos).getId(), newText);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDeleteClick() {
                        // Leaves editing mode before asking. Confirming deletes the single device
                        // at curSelPos.
                        adapterComm.setEditing(false);
                        adapterComm.notifyDataSetChanged();
                        DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_text));
                        DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                            @Override
                            public void onResult(String newText, boolean succeed) {
                                if (succeed) {
                                    mPresenter.DeleteCommunication(mCommList.get(curSelPos).getId());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        adapterComm.setEditing(false);
                        adapterComm.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSelectClik(View view, int position) {
                curSelPos = position;
                adapterComm.setChooseItem(curSelPos);
                adapterComm.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetTerminalListSuccess(TerminalListBean response) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        if (response != null && refreshLayout != null) {
            curPage = response.getCurrentPage();
            mDeviceList.setAdapter(adapter);
            if (response.getTotalPage() > 1 && response.getCurrentPage() < response.getTotalPage()) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            // A count of zero clears the list and shows the empty-state note.
            if (response.getCount() > 0) {//无数据显示
                mDeviceNote.setVisibility(View.GONE);
            } else {
                mList.clear();
                mDeviceNote.setVisibility(View.VISIBLE);
            }

            // No data empties the type strip.
            if (response.getData() == null) {
                mTypeList.clear();
                mTypeAdapter.notifyDataSetChanged();
            } else {
                // The page is appended; earlier pages stay because only RefreshDevice clears the
                // list. The type strip is rebuilt from all loaded items before the "other" filter
                // removes any.
                mList.addAll(response.getData());
                showTypeList();
                // With "other" chosen, the request used id "-1", so every terminal was loaded.
                // Items whose category isContainsType recognises are removed, leaving the unknown
                // ones. The loop runs backwards so removals don't shift indices still to be
                // visited.
                if (chooseTypeName.equals(getString(R.string.other))) {
                    for (int i = mList.size()-1; i>=0; i--) {
                        if (mPresenter.isContainsType(mList.get(i).getCategory())) {
                            mList.remove(i);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCommListSuccess(CommListBean response) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
        }
        if (response != null && refreshLayout != null) {
            curPage = response.getCurrentPage();
            mDeviceList.setAdapter(adapterComm);
            if (response.getTotalPage() > 1 && response.getCurrentPage() < response.getTotalPage()) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            if (response.getCount() > 0) {//无数据显示
                mDeviceNote.setVisibility(View.GONE);
            } else {
                mCommList.clear();
                mDeviceNote.setVisibility(View.VISIBLE);
            }
            if (response.getData() == null) {
                mTypeList.clear();
                mTypeAdapter.notifyDataSetChanged();
            } else {
                mCommList.addAll(response.getData());
                showTypeList();
                // The request has no type, so the filter runs here: comm_type as a string must
                // equal chooseTypeId. Type 3 is kept only when chooseTypeId is "3".
                if (!chooseTypeId.equals("-1")) {
                    for (int i = mCommList.size()-1; i>=0; i--) {
                        String commtype = mCommList.get(i).getComm_type()+"";
                        if (!commtype.equals(chooseTypeId)) {
                            mCommList.remove(i);
                        }
                    }
                }
            }
            adapterComm.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the strip only while no specific type is chosen (id "-1", meaning "all" or
     * "other"); otherwise the strip stays as it was. It starts with "all" and skips titles already
     * recorded. Terminal titles come from getTypeTitle, and an empty title marks an unknown type,
     * added once at the end as "other". Example: categories titled A, A and "" give all, A, other.
     */
    private void showTypeList(){
        if (chooseTypeId.equals("-1")) {
            mTypeList.clear();
            mRecordList.clear();
            AddTypeListItem(getString(R.string.all), "-1");
            boolean isContainsOther = false;
            if (chooseCategoryId.equals("-1")) {
                for (int i=0; i<mList.size(); i++) {
                    int type = mList.get(i).getCategory();
                    String tp = mPresenter.getTypeTitle(type);
                    if (tp.equals("")) {
                        isContainsOther = true;
                        continue;
                    }
                    if (!mRecordList.contains(tp)) {
                        mRecordList.add(tp);
                        AddTypeListItem(tp, "" + type);
                    }
                }
                if (isContainsOther) {
                    mRecordList.add(getString(R.string.other));
                    AddTypeListItem(getString(R.string.other), "-1");
                }
            } else {
                for (int i=0; i<mCommList.size(); i++) {
                    int type = mCommList.get(i).getComm_type();
                    String tp = DeviceInfoUtil.getInstance().getCommType(mContext, type);
                    if (!mRecordList.contains(tp)) {
                        mRecordList.add(tp);
                        AddTypeListItem(tp, "" + type);
                    }
                }
            }

            // The strip is shown only when at least two entries follow "all"; in the example
            // above, A and other give a size of 2. With "other" chosen, the highlight goes to the
            // last entry, where "other" is always added.
            if (mRecordList.size() >= 2) {
                if (chooseTypeName.equals(getString(R.string.other))) {
                    mTypeAdapter.setSelectedPosition(mTypeList.size()-1);
                } else {
                    mTypeAdapter.setSelectedPosition(0);
                }
                mDeviceTypeList.setVisibility(View.VISIBLE);
            } else {
                mDeviceTypeList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEditTerminalDeviceSuccess() {
        RefreshDevice();
        ToastUtil.showToast(R.string.dialog_edit_text_success);
    }

    @Override
    public void onTerminalDetailSuccess(TerminalDetailBean response) {
        if (response != null && response.getPoint() != null) {
            ArrayList<String> alvs = new ArrayList<>();
            ArrayList<String> alns = new ArrayList<>();
            for (int i = 0; i < response.getPoint().size(); i++) {
                TerminalDetailBean.PointBean pointBean = response.getPoint().get(i);
                alvs.add(pointBean.getId() + "");
                alns.add(pointBean.getP_name());
            }

            if (alns.size() > 0) {
                DialogListUtils.getInstance().ShowDialogList(getActivity(), getString(R.string.dialog_trigger_add_data), alvs, alns, null);
                DialogListUtils.getInstance().setOnClickDialogListener(new DialogListUtils.OnClickDialogListener() {
                    @Override
                    public void onResult(int resultPos, String resultValue, String resultName, String new_UnitText) {
                        choosePointId = resultValue;
                        choosePointName = resultName;
                        DialogUtils.getInstance().setPointView(resultName);
                    }
                });
            }
        }
    }

    @Override
    public void onEditCommDeviceSuccess() {
        RefreshDevice();
        ToastUtil.showToast(R.string.dialog_edit_text_success);
    }

    @Override
    public void onDelTerminalDeviceSuccess() {
        if (curDelPos != -1) {
            mList.remove(curDelPos);
        }

        curDelPos = getLastSelItem();
        if (curDelPos != -1) {
            mPresenter.DeleteTerminal(mList.get(curDelPos).getId());
        } else {
            RefreshDevice();
            ToastUtil.showToast(R.string.dialog_delete_text_success);
        }
    }

    @Override
    public void onDelCommDeviceSuccess() {
        RefreshDevice();
        ToastUtil.showToast(R.string.dialog_delete_text_success);
    }

    @Override
    public void onError(String errMsg) {
        if (errMsg.startsWith("cnt")) {
            ToastUtil.showToast(R.string.dialog_delete_device_error);
        } else {
            ToastUtil.showToast(errMsg);
        }
    }

    @OnClick(R.id.device_visible)
    public void onDeviceVisibleClicked() {//设备可见
        Intent intent = new Intent(getActivity(), MainDashboardActivity.class);
        intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_DEVICE_DASHBOARD);
        intent.putExtra(Constants.BUNDLE_GROUP_TOKEN, chooseGroupToken);
        intent.putExtra(Constants.BUNDLE_GROUP_TEMPLATE, chooseGroupTemplate);
        startActivity(intent);
    }

    @OnClick(R.id.device_add)
    public void onAddDeviceClicked() {//添加设备
        Intent intent = new Intent(getActivity(), AddActivity.class);
        startActivity(intent);
    }
}
