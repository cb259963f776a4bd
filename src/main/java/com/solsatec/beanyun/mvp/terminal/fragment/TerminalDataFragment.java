/*
 * Shows a terminal's data points in a two-column grid, loads them through the presenter on resume
 * and on pull-to-refresh, and keeps their values live from MQTT messages. Once onSuccess has the
 * detail, it stores the terminal's address, serial and queue id, then starts or reuses the MQTT
 * service held in a static field on TerminalActivity; the receive callback parses each hex payload
 * and writes the value into the matching point. Switch and edit taps build a command in the shared
 * ControlCmd buffer, append a CRC and send it to commSN. Long-presses open either trigger setup or
 * trigger selection. onResume relies on the adapter and presenter that initData creates.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.mvp.terminal.TerminalContract;
import com.solsatec.beanyun.mvp.terminal.TerminalPresenter;
import com.solsatec.beanyun.mvp.terminal.adapter.TerminalDataListAdapter;
import com.solsatec.beanyun.mvp.user.activity.trigger.ChooseTriggerAdapter;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerAddActivity;
import com.solsatec.beanyun.service.MyMqttService;
import com.solsatec.beanyun.utils.CRCUtils;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.utils.Logger;
import com.solsatec.beanyun.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

public class TerminalDataFragment extends BaseFragment<TerminalPresenter>
        implements TerminalContract.View {

    /**
     * Shared instance handed out by getInstance; clearInstance sets it back to null so the next
     * getInstance builds a new fragment.
     */
    public static TerminalDataFragment terminalDataFragment;
    @BindView(R.id.terminal_data_list)
    RecyclerView mTerminalDataList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TerminalDataListAdapter adapter;

    /**
     * Backing list of the grid adapter: it is cleared before each detail request, refilled in
     * onSuccess, and MQTT messages write values into its items in place.
     */
    private List<TerminalDetailBean.PointBean> mList = new ArrayList<>();
    /**
     * Holds the same trigger objects as the chosen point's tri list, so toggles and count changes
     * in the dialog edit those objects directly.
     */
    private List<TerminalDetailBean.PointBean.TriBean> mListTrigger = new ArrayList<>();
    private ChooseTriggerAdapter adapterTrigger;
    /**
     * Command buffer reused by SwitchControl and EditControl: byte 0 is the terminal address, byte
     * 1 the option code, bytes 2-3 the module bus address, bytes 4-5 the value and bytes 6-7 a CRC
     * of bytes 0-5. All eight bytes are written before any send, so the initial contents are never
     * sent as they stand.
     */
    private byte[] ControlCmd = {0x01, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    private int terminalId;
    private String commSN;
    private String commMqId;
    private int tplId;
    private String tplName;
    /**
     * Parsed from the detail's address; used as the first command byte and, as two hex digits of
     * its low byte, to match received payloads.
     */
    private int terminalAddress;
    /**
     * Time of the last switch command that passed the gate; it starts at 0, so the first switch
     * tap always passes the two-second gate.
     */
    private long lastTime;

    /**
     * Creates the shared fragment on the first call and returns that same object until
     * clearInstance runs.
     */
    public static TerminalDataFragment getInstance() {
        synchronized (Object.class) {
            if (terminalDataFragment == null) {
                terminalDataFragment = new TerminalDataFragment();
            }
        }
        return terminalDataFragment;
    }

    public static void clearInstance() {
        terminalDataFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_terminal_data, null);
    }


    @Override
    public void initData() {
        // The presenter reports back through this fragment's TerminalContract.View methods, mainly
        // onSuccess and onError.
        mPresenter = new TerminalPresenter(this);
        adapterTrigger = new ChooseTriggerAdapter(getActivity(), mListTrigger);
        // Read once from the running TerminalActivity; every detail and trigger request from this
        // fragment uses it.
        terminalId = TerminalActivity.getInstance().getTerminalId();

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        // A pull clears the list and asks for the detail again. onSuccess ends the refresh when
        // the reply arrives, and the delayed task ends it after 3000 ms even without a reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mList.clear();
                mListTrigger.clear();
                adapter.notifyDataSetChanged();
                mPresenter.GetTerminalDetail(terminalId);
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 3000);
            }
        });

        // Two columns of point cards, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mTerminalDataList.setLayoutManager(manager);

        adapter = new TerminalDataListAdapter(getActivity(), mList);
        mTerminalDataList.setAdapter(adapter);
        adapter.setItemClikListener(new TerminalDataListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                // A tap selects this point for the chart: its id and page 1 go to
                // TerminalActivity, then the chart fragment's reload is called.
                TerminalActivity.getInstance().setPointId(mList.get(position).getId());
                TerminalActivity.getInstance().setCurPage(1);
                TerminalChartFragment.getInstance().reload();
            }

            @Override
            public void onItemLongClik(View view, final int position) {
                DialogUtils.getInstance().showBottomDialog(getActivity(), new String[]{getString(R.string.device_warn_set), getString(R.string.device_trigger_choose)});
                DialogUtils.getInstance().setOnBottomDialogListener(new DialogUtils.OnBottomDialogListener() {
                    @Override
                    public void onClick(String text, int pos) {
                        // Option 0 opens the trigger editor with this point, first stamped with
                        // the template id and name from the last detail. Any other option opens
                        // trigger selection.
                        if (pos == 0) {
                            mList.get(position).setTpl_id(tplId);
                            mList.get(position).setTpl_name(tplName);
                            Intent intent = new Intent(getActivity(), UserTriggerAddActivity.class);
                            intent.putExtra(Constants.BUNDLE_WAY, Constants.BUNDLE_TRIGGER_SET);
                            intent.putExtra(Constants.BUNDLE_TRIGGER_DATA, (Serializable) mList.get(position));
                            startActivity(intent);
                        } else {
                            ChooseTrigger(position);
                        }
                    }
                });
            }

            @Override
            public void onSwitchClik(View view, int position) {
                SwitchControl(position);
            }

            @Override
            public void onEditClik(View view, final int position) {
                // Writing needs a live MQTT service. EditControl relies on this check, because it
                // uses the service without testing it.
                if (TerminalActivity.mMyMqttService == null) {
                    ToastUtil.showToast(R.string.device_offline);
                    return;
                }
                // Numeric keyboard with a decimal point. Empty text is refused here, and text that
                // is no number is refused later in EditControl.
                DialogUtils.getInstance().setEditViewInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
                DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.device_data_set_title), "", getString(R.string.device_data_set_hint), getString(R.string.dialog_btn));
                DialogUtils.getInstance().setOnClickDialogListener(new DialogUtils.OnClickDialogListener() {
                    @Override
                    public void onResult(String res, boolean isButton) {
                        if (isButton) {
                            if (isEmpty(res)) {
                                ToastUtil.showToast(R.string.device_data_set_error);
                                return;
                            }
                            EditControl(res, position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Clearing before the request keeps a second resume from showing the points twice, since
        // onSuccess appends to mList rather than replacing it.
        mList.clear();
        adapter.notifyDataSetChanged();
        mPresenter.GetTerminalDetail(terminalId);
    }

    /**
     * 选择触发器
     */
    private void ChooseTrigger(final int position) {
        // A point whose tri list is null or empty offers nothing to choose, so only the "set
        // triggers first" toast appears.
        TerminalDetailBean.PointBean pointBean = mList.get(position);
        if (pointBean.getTri() == null) {
            ToastUtil.showToast(R.string.trigger_set_first);
            return;
        } else {
            if (pointBean.getTri().size() == 0) {
                ToastUtil.showToast(R.string.trigger_set_first);
                return;
            }
        }
        mListTrigger.clear();
        // addAll copies references, so every toggle and count change in the dialog lands on the
        // point's own trigger objects as soon as it is made.
        mListTrigger.addAll(pointBean.getTri());
        adapterTrigger.setItemClikListener(new ChooseTriggerAdapter.OnItemClikListener() {
            @Override
            public void onCheck(View view, int pos) {
                // is_on flips between 1 and 0; any value other than 1 becomes 1.
                if (mListTrigger.get(pos).getIs_on() == 1) {
                    mListTrigger.get(pos).setIs_on(0);
                } else {
                    mListTrigger.get(pos).setIs_on(1);
                }
                adapterTrigger.notifyItemChanged(pos);
            }

            @Override
            public void onAdd(View view, int pos) {
                mListTrigger.get(pos).setTrigger_times(mListTrigger.get(pos).getTrigger_times() + 1);
                adapterTrigger.notifyItemChanged(pos);
            }

            @Override
            public void onSub(View view, int pos) {
                // Counts never go below zero, while onAdd has no upper bound.
                if (mListTrigger.get(pos).getTrigger_times() > 0) {
                    mListTrigger.get(pos).setTrigger_times(mListTrigger.get(pos).getTrigger_times() - 1);
                }
                adapterTrigger.notifyItemChanged(pos);
            }
        });
        DialogUtils.getInstance().showTriggerDialog(getActivity(), getString(R.string.device_trigger_choose), adapterTrigger, true);
        DialogUtils.getInstance().setOnTriggerDialogListener(new DialogUtils.OnTriggerDialogListener() {
            @Override
            public void onClick() {
                // Builds a JSON array of the enabled triggers by hand. For example, ids 3 (times
                // 2) and 5 (times 1) switched on give
                // [{"tri_id":3,"trigger_times":2},{"tri_id":5,"trigger_times":1}].
                String triStr = "";
                for (int i = 0; i < mListTrigger.size(); i++) {
                    if (mListTrigger.get(i).getIs_on() == 1) {
                        if (triStr.equals("")) {
                            triStr += "[{\"tri_id\":" + mListTrigger.get(i).getId() + ",\"trigger_times\":" + mListTrigger.get(i).getTrigger_times() + "}";
                        } else {
                            triStr += ",{\"tri_id\":" + mListTrigger.get(i).getId() + ",\"trigger_times\":" + mListTrigger.get(i).getTrigger_times() + "}";
                        }
                    }
                }
                triStr += "]";
                // With no trigger on, the string is only "]" and no request is sent.
                if (!triStr.equals("]")) {
                    mPresenter.SetDeviceTriggerTimes(terminalId, mList.get(position).getId(), triStr);
                }
            }
        });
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
    public void onSuccess(HttpApiType type, Object response) {
        hideLoading();
        // Any running refresh is ended first, whether or not a body came back.
        if (type == HttpApiType.GET_TERMINAL_DETAIL) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.resetNoMoreData();
            }
            if (response != null) {
                TerminalDetailBean detailBean = (TerminalDetailBean) response;
                // The adapter gets the online status, which is separate from the point list.
                adapter.setStatus(detailBean.getOnline_status());
                commSN = detailBean.getComm_sn();
                commMqId = detailBean.getMq_id();
                tplId = detailBean.getTpl_id();
                tplName = detailBean.getTpl_name();
                // The address must be a decimal integer string, because parseInt throws on
                // anything else and nothing here catches it.
                terminalAddress = Integer.parseInt(detailBean.getAddress());
                if (detailBean.getPoint() != null) {
                    // Points are appended, so every caller clears mList before requesting.
                    mList.addAll(detailBean.getPoint());
                    adapter.notifyDataSetChanged();
                }
                // An offline terminal (status 0) gets a toast and no MQTT connection; any other
                // status starts or reuses the service.
                if (detailBean.getOnline_status() == 0) {
                    ToastUtil.showToast(R.string.device_offline);
                } else {
                    startMqttService(detailBean.getModule_code(), commMqId);
                }
            }
        } else if (type == HttpApiType.SET_DEVICE_TRIGGER_TIMES) {
            ToastUtil.showToast(R.string.trigger_set_success);
        }
    }

    @Override
    public void onError(String res) {
        ToastUtil.showToast(res);
    }

    private void startMqttService(final String ModuleCode, String mqId) {
        // The service lives in a static field on TerminalActivity, so it outlives this fragment's
        // views. On first use it is created and given its topic; later calls publish ModuleCode
        // with 10 right away.
        if (TerminalActivity.mMyMqttService == null) {
            TerminalActivity.mMyMqttService = new MyMqttService();
            TerminalActivity.mMyMqttService.setTopic(ModuleCode, mqId);
        } else {
            TerminalActivity.mMyMqttService.publish(ModuleCode, 10);
        }

        // After a connect, the same publish is sent; the result flag is not checked.
        MyMqttService.setOnConnectMQTTListener(new MyMqttService.OnConnectMQTTListener() {

            @Override
            public void onConnectMQTT(boolean result) {
                TerminalActivity.mMyMqttService.publish(ModuleCode, 10);
            }
        });

        MyMqttService.setOnRecvMQTTDataListener(new MyMqttService.OnRecvMQTTDataListener() {
            @Override
            public void onRecvMQTTData(final String topic, final byte[] data, int size) {
                // Parsing and list updates run on the UI thread, where the adapter may be touched.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String recvStr = new String(data);
                        Logger.d(TAG, "size==>" + size + " recv==>" + recvStr);
                        if (data != null) {
                            hideLoading();
                            if (topic != null) {
                                // With three or more topic segments, the second segment must equal
                                // this terminal's queue id: "x/abc/y" passes only when commMqId is
                                // "abc". Topics with fewer segments are not filtered.
                                String[] topics = topic.split("/");
                                if (topics != null) {
                                    if (topics.length >= 3 && !topics[1].equals(commMqId)) {
                                        return;
                                    }
                                }
                            }
                            // The payload is a hex string. The first 120 characters are a prefix
                            // and are skipped. After them come the terminal's 2-char bus address,
                            // a 2-char function code ("05", "06", "10") and a 4-char register
                            // address.
                            if (recvStr.length() < 120) {
                                return;
                            }

                            recvStr = recvStr.substring(120);
                            if (recvStr.length() < 8) {
                                return;
                            }
                            // The first four characters are bus address plus function code,
                            // compared below as a pair. For example, terminalAddress 1 gives
                            // busAddr "01", so "0105" matches the switch case; an address of 300
                            // keeps only its low byte, 300 & 0xFF = 44, which is "2C".
                            String functionCode = recvStr.substring(0, 4);
                            String busAddr = String.format("%02X", terminalAddress & 0xFF);
                            String addressStr = recvStr.substring(4, 8);
                            byte[] addr = TerminalActivity.mMyMqttService.stringToByte(addressStr);
                            if (addr == null || addr.length < 2) {
                                return;
                            }

                            // Turns the two signed bytes into an unsigned 16-bit register address:
                            // bytes 0x01 and 0xA4 (-92) give 1 * 256 + 164 = 420.
                            int hi = addr[0] < 0 ? addr[0] + 256 : addr[0];
                            int lo = addr[1] < 0 ? addr[1] + 256 : addr[1];
                            int dataAddr = hi * 256 + lo;

                            for (int i = 0; i < mList.size(); i++) {
                                // Each point's p_address goes through getModuleBusAddr just as in
                                // SwitchControl and EditControl. The first point that matches
                                // takes the value, and the break stops the search there.
                                int ModuleBusAddr = TerminalActivity.mMyMqttService.getModuleBusAddr(Integer.parseInt(mList.get(i).getP_address()));
                                if (ModuleBusAddr == dataAddr) {
                                    if (functionCode.equals(busAddr + "05")) {
                                        if (recvStr.length() < 10) {
                                            return;
                                        }
                                        // These are the two characters after the register address:
                                        // "FF" marks on (1) and anything else off (0).
                                        String status = recvStr.substring(8, 10);
                                        if (status.equals("FF")) {
                                            mList.get(i).setValue(1);
                                        } else {
                                            mList.get(i).setValue(0);
                                        }
                                    } else if (functionCode.equals(busAddr + "06")) {
                                        if (recvStr.length() < 12) {
                                            return;
                                        }
                                        // Four hex characters are scaled through the point's
                                        // p_formula. A result containing a dot is stored as a
                                        // float, otherwise as an int.
                                        String ReadValue = recvStr.substring(8, 12);
                                        byte[] Value = TerminalActivity.mMyMqttService.stringToByte(ReadValue);
                                        ReadValue = TerminalActivity.mMyMqttService.byteToValue(Value, mList.get(i).getP_formula());
                                        if (ReadValue.contains(".")) {
                                            mList.get(i).setValue(Float.parseFloat(ReadValue));
                                        } else {
                                            mList.get(i).setValue(Integer.parseInt(ReadValue));
                                        }
                                    } else if (functionCode.equals(busAddr + "10")) {
                                        if (recvStr.length() < 14) {
                                            return;
                                        }
                                        int size;
                                        try {
                                            // The count is read as a decimal number of bytes, each
                                            // two characters long: "04" takes the 8 characters
                                            // from index 14 to 22.
                                            size = Integer.parseInt(recvStr.substring(12, 14));
                                        } catch (NumberFormatException e) {
                                            return;
                                        }
                                        if (size < 0 || 14 + size * 2 > recvStr.length()) {
                                            return;
                                        }
                                        String ReadValue = recvStr.substring(14, 14 + size * 2);
                                        byte[] Value = TerminalActivity.mMyMqttService.stringToByte(ReadValue);
                                        ReadValue = TerminalActivity.mMyMqttService.byteToValue(Value, mList.get(i).getP_formula());
                                        if (ReadValue.contains(".")) {
                                            mList.get(i).setValue(Float.parseFloat(ReadValue));
                                        } else {
                                            mList.get(i).setValue(Integer.parseInt(ReadValue));
                                        }
                                    }
                                    break;
                                }
                            }
                            // The whole list is redrawn after every accepted message, even when no
                            // point matched.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // The service is started on every call, after both listeners have been set above.
        TerminalActivity.mMyMqttService.startService(getActivity());
    }

    /**
     * 开关控制
     */
    private void SwitchControl(int position) {
        if (TerminalActivity.mMyMqttService == null) {
            ToastUtil.showToast(R.string.device_offline);
            return;
        }
        TerminalDetailBean.PointBean pointBean = mList.get(position);
        ControlCmd[0] = (byte) terminalAddress;
        int address = Integer.parseInt(pointBean.getP_address());
        int ModuleBusAddr = TerminalActivity.mMyMqttService.getModuleBusAddr(address);
        ControlCmd[1] = TerminalActivity.mMyMqttService.getOptionCode(address, pointBean.getV_length());
        // The bus address is split high byte first: 420 gives 1 and 164.
        ControlCmd[2] = (byte) (ModuleBusAddr / 256);
        ControlCmd[3] = (byte) (ModuleBusAddr % 256);
        // Sends the opposite of the shown state: 0xFF00 turns on, 0x0000 turns off. A missing
        // value shows off.
        if (pointBean.getValue() == null || pointBean.getValue().intValue() == 0) {
            ControlCmd[4] = (byte) 0xFF;
        } else {
            ControlCmd[4] = (byte) 0x00;
        }
        ControlCmd[5] = (byte) 0x00;
        // The CRC covers bytes 0-5 and goes into bytes 6-7 in the order Get_CRC16 returns them.
        byte[] crc = CRCUtils.Get_CRC16(ControlCmd, 6);
        ControlCmd[6] = crc[0];
        ControlCmd[7] = crc[1];
        // A tap within two seconds of the last sent one is dropped after the command is built. A
        // tap that passes flips the shown value at once, before any reply, and a later MQTT
        // message for this point overwrites it.
        if (System.currentTimeMillis() - lastTime > 2000) {
            lastTime = System.currentTimeMillis();
            if (pointBean.getValue() == null || pointBean.getValue().intValue() == 0) {
                mList.get(position).setValue(1);
            } else {
                mList.get(position).setValue(0);
            }
            adapter.notifyItemChanged(position);
            // A send failure is only printed, so the flipped value stays on screen.
            try {
                TerminalActivity.mMyMqttService.SendByte(commSN, ControlCmd);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据设置
     */
    private void EditControl(String res, int position) {
        // Needs a non-null MQTT service, which onEditClik checks before opening the dialog.
        TerminalDetailBean.PointBean pointBean = mList.get(position);
        ControlCmd[0] = (byte) terminalAddress;
        int address = Integer.parseInt(pointBean.getP_address());
        int ModuleBusAddr = TerminalActivity.mMyMqttService.getModuleBusAddr(address);
        ControlCmd[1] = TerminalActivity.mMyMqttService.getOptionCode(address, pointBean.getV_length());

        // Input with a dot is parsed as a float, otherwise as an int. Text that is no number,
        // such as ".", is refused with the same toast as empty input.
        float value = 0;
        try {
            if (res.contains(".")) {
                value = Float.valueOf(res);
            } else {
                value = Integer.parseInt(res);
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(R.string.device_data_set_error);
            return;
        }

        // p_formula "%s" means no scaling, and "%s/10" gives the integer multiplier 10, so input
        // 2.5 becomes 25 before encoding. p_formula must take one of these two forms for parseInt
        // to succeed.
        String multiple = pointBean.getP_formula();
        float Multiple = 1;
        if (!multiple.equals("%s")) {
            Multiple = Integer.parseInt(multiple.replace("%s/", ""));
        }
        value *= Multiple;

        ControlCmd[2] = (byte) (ModuleBusAddr / 256);
        ControlCmd[3] = (byte) (ModuleBusAddr % 256);
        // Bytes 4-5 take the scaled value: the float is narrowed to int and then to byte, so 25
        // gives 0 and 25, and 300 gives 1 and 44.
        ControlCmd[4] = (byte) (value / 256);
        ControlCmd[5] = (byte) (value % 256);

        // Option code 0x10 sends a longer frame: the header, V_length as a two-byte count, a byte
        // count, then the value in 2, 4 or 6 bytes chosen by v_type (below 3, below 10,
        // otherwise), then the CRC.
        if (ControlCmd[1] == (byte) 0x10) {
            int v_type = pointBean.getV_type();
            int lenValue = 2;
            if (v_type < 3) {
                lenValue = 2;
            } else if (v_type < 10) {
                lenValue = 4;
            } else {
                lenValue = 6;
            }
            // Sized 8 + lenValue + 1, which is 7 header bytes, lenValue value bytes and 2 CRC
            // bytes; lenValue 4 gives 13, with the CRC at indexes 11 and 12.
            byte[] mbyte = new byte[ControlCmd.length + lenValue + 1];

            mbyte[0] = ControlCmd[0];
            mbyte[1] = ControlCmd[1];
            mbyte[2] = ControlCmd[2];
            mbyte[3] = ControlCmd[3];
            mbyte[4] = (byte) (pointBean.getV_length() / 256);
            mbyte[5] = (byte) (pointBean.getV_length() % 256);
            mbyte[6] = (byte) lenValue;
            int n = 7;
            // Value bytes are written high to low. n tracks the next free index, so the CRC lands
            // right after the last value byte.
            if (lenValue == 6) {
                mbyte[7] = (byte) ((value / 256 / 256 / 256 / 256) / 256);
                mbyte[8] = (byte) ((value / 256 / 256 / 256 / 256) % 256);
                n += 2;
            }

            if (lenValue >= 4) {
                mbyte[n] = (byte) (value / 256 / 256 / 256);
                n++;
                mbyte[n] = (byte) ((value / 256 / 256) % 256);
                n++;
            }
            mbyte[n] = (byte) ((value / 256) % 256);
            n++;
            mbyte[n] = (byte) (value % 256);
            n++;
            byte[] vcrc = CRCUtils.Get_CRC16(mbyte, n);
            mbyte[n] = vcrc[0];
            n++;
            mbyte[n] = vcrc[1];

            try {
                TerminalActivity.mMyMqttService.SendByte(commSN, mbyte);
            } catch (MqttException e) {
                e.printStackTrace();
            }
            return;
        }
        // Every other option code reuses the 8-byte buffer, with the CRC of bytes 0-5.
        byte[] vcrc = CRCUtils.Get_CRC16(ControlCmd, 6);
        ControlCmd[6] = vcrc[0];
        ControlCmd[7] = vcrc[1];

        try {
            TerminalActivity.mMyMqttService.SendByte(commSN, ControlCmd);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
