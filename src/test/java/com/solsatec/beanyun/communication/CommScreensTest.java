/*
 * Robolectric tests for the screens reached from a communication device in the devices tab: the
 * comm screen with its terminal and node tabs and more menu, the info screen's three tabs, the
 * node info screen, and the list adapters and DeviceInfoUtil helpers behind them. setUp starts the
 * host, signs in and binds a gateway with two nodes and a module with two terminals, keeping the
 * gateway and module ids in gw and mod. Screens are opened by tapping rows and then built from the
 * intent they started, and each controller is recorded in opened so tearDown can destroy them
 * newest first before MQTT settles. The last two tests build adapters and activities directly on a
 * bare Activity.
 */
package com.solsatec.beanyun.communication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.NodeListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.activity.AddScanActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommActivity;
import com.solsatec.beanyun.mvp.communication.CommInfoActivity;
import com.solsatec.beanyun.mvp.communication.CommNodeInfoActivity;
import com.solsatec.beanyun.mvp.communication.adapter.CommNodeListAdapter;
import com.solsatec.beanyun.mvp.communication.adapter.CommTerminalListAdapter;
import com.solsatec.beanyun.mvp.communication.fragment.CommBaseInfoFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommGatewayInfoFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommMoreInfoFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommNodeListFragment;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.DeviceInfoUtil;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.solsatec.beanyun.add.AddFlowTest.answer;
import static com.solsatec.beanyun.add.AddFlowTest.bind;
import static com.solsatec.beanyun.add.AddFlowTest.click;
import static com.solsatec.beanyun.add.AddFlowTest.detail;
import static com.solsatec.beanyun.add.AddFlowTest.dev;
import static com.solsatec.beanyun.add.AddFlowTest.idle;
import static com.solsatec.beanyun.add.AddFlowTest.notice;
import static com.solsatec.beanyun.add.AddFlowTest.pick;
import static com.solsatec.beanyun.add.AddFlowTest.row;
import static com.solsatec.beanyun.add.AddFlowTest.rows;
import static com.solsatec.beanyun.add.AddFlowTest.s;
import static com.solsatec.beanyun.add.AddFlowTest.settleMqtt;
import static com.solsatec.beanyun.add.AddFlowTest.signInWithGroup;
import static com.solsatec.beanyun.add.AddFlowTest.text;
import static com.solsatec.beanyun.add.AddFlowTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the screens of a communication device opened from the devices tab. */
@RunWith(RobolectricTestRunner.class)
public class CommScreensTest {
    /**
     * Main screen from signInWithGroup; open taps rows in its devices tab, and build reads the
     * intents it starts.
     */
    private MainTabActivity main;
    /**
     * SNs from dev, compared later with screen titles such as "D" + module and "N" + node1.
     */
    private String gateway, node1, node2, module;
    /**
     * Ids returned by the first bind of the gateway and of the module: gw must be the comm id
     * carried by the details intent, and mod is the id handed to detail.
     */
    private int gw, mod;
    /**
     * Controllers kept newest first because build inserts at index 0, so closeAll destroys a
     * screen before the one that started it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A new account holding a gateway (a terminal on its first node, a second node) and a module with two terminals. */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        settleMqtt();
        gateway = dev("BYGW0001");
        node1 = dev("BYND0001");
        node2 = dev("BYND0002");
        module = dev("BY4G0001");
        main = signInWithGroup();
        // The gateway gets node1 with the terminal Probe, which is why node1's row later shows a
        // count of 1.
        gw = bind(gateway, node1, 1, "Probe");
        // node2 is bound with no named terminal, so its row shows a count of 0.
        bind(gateway, node2, 0, null);
        // The module binds pass no node; Relay A and Meter B become rows 0 and 1 of the module's
        // terminal list, in bind order.
        mod = bind(module, null, 2, "Relay A");
        bind(module, null, 3, "Meter B");
    }

    @After
    public void tearDown() throws Exception {
        // closeAll runs before settleMqtt, so every screen is destroyed before the final settle.
        closeAll();
        settleMqtt();
    }

    /** Leaves the opened screens, the newest first. */
    private void closeAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** Taps the gateway (0) or the module (1) in the devices tab's communication list. */
    private CommActivity open(int index) throws Exception {
        // The devices tab inside main, reached through DeviceFragment's getInstance.
        View tab = DeviceFragment.getInstance().getView();
        ((AdapterView<?>) tab.findViewById(R.id.device_category_list)).performItemClick(null, 1, 1);
        RecyclerView list = tab.findViewById(R.id.device_list);
        // Expects both comm devices before tapping: the gateway at position 0 and the module at
        // position 1.
        rows(list, 2);
        row(list, index).performClick();
        // The tap only starts an intent; build turns that intent into a running CommActivity.
        return build(main, CommActivity.class);
    }

    /** The activity the given one started last, taken off the queue. */
    private static Intent started(Activity a) throws Exception {
        // Polls for up to 5000 ms and fails the test on timeout; an intent with no component is
        // consumed inside the loop so that a screen start queued behind it comes to the front.
        assertTrue(AppHost.waitUntil(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(a).getNextStartedActivity(); // a permission request
            return i != null && i.getComponent() != null;
        }, 5000));
        // Only here is the matching intent taken off the queue, so each call consumes one started
        // screen.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Builds the activity the given one started; tearDown destroys it, as leaving it would. */
    private <T extends Activity> T build(Activity from, Class<T> type) throws Exception {
        Intent i = started(from);
        // Fails the test if the started screen is of another class than expected.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup runs create, start and resume with the captured intent, so the new screen reads
        // the same extras the tap put in.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        opened.add(0, c);
        return c.get();
    }

    /** The values of an info list's rows, each followed by "|". */
    static String values(ListView list) {
        // Each row is inflated fresh through the adapter with no convert view, so rows off screen
        // are read too; rows with values "a" and "b" give "a|b|".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(text(list.getAdapter().getView(i, null, list), R.id.info_value)).append('|');
        }
        return rows.toString();
    }

    /** A finger held on the row past the long-press time, then lifted. */
    private static void waitToast(int text) throws Exception {
        // Polls for up to 10000 ms until the latest toast equals the expected text for this string
        // resource, and fails the test otherwise.
        assertTrue(AppHost.waitUntil(() -> s(text).equals(toast()), 10000));
    }

    @Test
    public void commScreenHasItsTabsAndMore() throws Exception {
        CommActivity screen = open(0);
        TabLayout tabs = screen.findViewById(R.id.comm_tab);
        // Gateway tabs are terminals first and nodes second; the two titles are joined with a
        // comma so one assert checks both and their order.
        assertEquals(s(R.string.node_final) + "," + s(R.string.network_node), tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText());
        click(screen, R.id.more);
        pick(0);                                         // details
        Intent i = started(screen);
        assertEquals(CommInfoActivity.class.getName(), i.getComponent().getClassName());
        // The details intent must carry the gateway's comm id; 0 would mean the extra is absent.
        assertEquals(gw, i.getIntExtra(Constants.BUNDLE_COMM_ID, 0));
        click(screen, R.id.more);
        pick(1);                                         // add a terminal
        assertEquals(AddScanActivity.class.getName(), started(screen).getComponent().getClassName());
        // On the terminal tab, the second menu entry starts the add flow with add_type 0.
        assertEquals(0, AddDeviceModel.getInstance().add_type);
        // Selecting the node tab changes what the same menu entry adds; idle lets the tab change
        // reach the screen first.
        tabs.getTabAt(1).select();
        idle();
        click(screen, R.id.more);
        pick(1);                                         // add a node
        assertEquals(AddScanActivity.class.getName(), started(screen).getComponent().getClassName());
        // On the node tab, the same entry sets add_type 3.
        assertEquals(3, AddDeviceModel.getInstance().add_type);
    }

    @Test
    public void terminalListOpensRenamesAndDeletes() throws Exception {
        CommActivity screen = open(1);
        // The module shows terminals only, so the tab bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.comm_tab).getVisibility());   // one tab only
        assertEquals("D" + module, text(screen, R.id.title));
        RecyclerView list = screen.findViewById(R.id.device_list);
        rows(list, 2);
        // Rows keep bind order, so Relay A is first.
        assertEquals("Relay A", text(row(list, 0), R.id.device_name));
        row(list, 1).performClick();
        Intent i = started(screen);
        assertEquals(TerminalActivity.class.getName(), i.getComponent().getClassName());
        // Name and id are joined so one assert checks both extras against the second terminal the
        // server holds for mod.
        assertEquals("Meter B " + detail(mod).getTerminals().get(1).getId(),
                i.getStringExtra(Constants.BUNDLE_TERMINAL_NAME) + " " + i.getIntExtra(Constants.BUNDLE_TERMINAL_ID, 0));

        // A long press enters edit mode on row 0 and shows the bottom bar; its edit button opens
        // the name dialog, which answer confirms with the new name.
        AppHost.longPress(row(list, 0));
        BottomViewUtils.getInstance().editView.performClick();
        answer(true, "Relay X");
        waitToast(R.string.dialog_edit_text_success);
        // Waits for the list to be rebuilt with both rows before reading the renamed one.
        rows(list, 2);
        assertEquals("Relay X", text(row(list, 0), R.id.device_name));
        // The new name must be on the server as well as in the row.
        assertEquals("Relay X", detail(mod).getTerminals().get(0).getName());

        // The text notice returns for this module's topic is checked after the block, so the
        // deletion inside the block is what has to produce it.
        String sent = notice("BY4G/" + module, () -> {
            AppHost.longPress(row(list, 0));
            row(list, 1).performClick();                 // both selected
            idle();
            BottomViewUtils.getInstance().deleteView.performClick();
            // Only the part after ": " of the dialog's text is compared with the delete prompt.
            assertEquals(s(R.string.dialog_delete_text), answer(true, null).split(": ")[1]);
            waitToast(R.string.dialog_delete_text_success);
            // Both terminals must be gone from the list and from the server's detail.
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, detail(mod).getTerminals().size());
        });
        // The message must start with this module's SN and mstype 9; the failure message shows
        // what was captured.
        assertTrue(sent, sent.startsWith("{\"module_sn\":\"" + module + "\",\"mstype\": 9,"));
    }

    @Test
    public void nodeListShowsRenamesAndUnbinds() throws Exception {
        CommActivity screen = open(0);
        ((TabLayout) screen.findViewById(R.id.comm_tab)).getTabAt(1).select();
        idle();
        // Both tabs use device_list as their list id, so the node list is read from
        // CommNodeListFragment's view.
        RecyclerView list = CommNodeListFragment.getInstance().getView().findViewById(R.id.device_list);
        rows(list, 2);
        String counts = s(R.string.device_counts);
        // Each row shows the node SN after an N, and a value made of the device_counts text plus
        // its terminal count: 1 for node1, 0 for node2.
        assertEquals("N" + node1 + " " + counts + "1 N" + node2 + " " + counts + "0", text(row(list, 0), R.id.device_name) + " "
                + text(row(list, 0), R.id.device_value) + " " + text(row(list, 1), R.id.device_name) + " " + text(row(list, 1), R.id.device_value));
        row(list, 0).performClick();
        // Tapping a node row opens its info screen, titled like the row.
        CommNodeInfoActivity nodeInfo = build(screen, CommNodeInfoActivity.class);
        assertEquals("N" + node1, text(nodeInfo, R.id.title));
        assertTrue(values(nodeInfo.findViewById(R.id.info_list)).startsWith(node1 + "|3|5|9|-70|1|0.0h|"));   // id channel rate snr rssi address online

        AppHost.longPress(row(list, 1));
        BottomViewUtils.getInstance().editView.performClick();
        answer(true, "Shed 2");
        // The node rename has its own success toast, different from the terminal rename's.
        waitToast(R.string.add_gateway_node_modify_name_success);
        assertEquals("Shed 2", text(row(list, 1), R.id.device_name));
        // The second node in the gateway's server bind list carries the new name.
        assertEquals("Shed 2", nodes().get(1).getNp_name());

        AppHost.longPress(row(list, 1));
        BottomViewUtils.getInstance().deleteView.performClick();
        // Deleting a node unbinds it, behind the un_bind prompt.
        assertEquals(s(R.string.un_bind_note2), answer(true, null).split(": ")[1]);
        waitToast(R.string.un_bind_success);
        // One row remains and the server lists one node for the gateway.
        rows(list, 1);
        assertEquals(1, nodes().size());
        closeAll();
        // Destroying the screens clears CommNodeInfoActivity's static instance.
        assertEquals(null, CommNodeInfoActivity.getInstance());
    }

    private List<NodeListBean.DataBean> nodes() {
        // Blocks on page 1 of the nodes bound to gw; one page covers the two nodes bound here.
        return HttpApiRetrofit.getInstance().GetGatewayBindListWithPage(gw, 1).blockingFirst().getData().getData();
    }

    @Test
    public void commInfoShowsBaseMoreAndNetwork() throws Exception {
        CommActivity screen = open(0);
        click(screen, R.id.more);
        pick(0);
        // The details entry of the more menu opens CommInfoActivity for the gateway.
        CommInfoActivity info = build(screen, CommInfoActivity.class);
        TabLayout tabs = info.findViewById(R.id.comm_tab);
        // Three tabs: base info, more info and the gateway's network info.
        assertEquals(3, tabs.getTabCount());
        ListView base = CommBaseInfoFragment.getInstance().getView().findViewById(R.id.info_list);
        ListView more = CommMoreInfoFragment.getInstance().getView().findViewById(R.id.info_list);
        // Waits up to 10 s until the base list has all six rows and the more list has loaded any.
        assertTrue(AppHost.waitUntil(() -> base.getAdapter().getCount() == 6 && more.getAdapter().getCount() > 0, 10000));
        // The added time is the server's creation time formatted by DeviceInfoUtil; it fills two
        // rows of the base list.
        String added = DeviceInfoUtil.getInstance().timezoneToTime(detail(gw).getC_time());
        // Base rows: SN, the stored group name, the stored user name, the added time twice, then
        // Dock.
        assertEquals(gateway + "|" + SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, "") + "|"
                + SPUtil.getInstance().getPrefString(Constants.USER_NAME, "") + "|" + added + "|" + added + "|Dock|", values(base));
        assertEquals("24|0.0h|1|--|--|10.0.0.21|00:11:22:33:44:01|2.1|2.0|", values(more));  // signal online terminals IMEI CCID IP MAC sw hw

        // The network tab is selected and its list awaited before being read.
        tabs.getTabAt(2).select();
        idle();
        ListView net = CommGatewayInfoFragment.getInstance().getView().findViewById(R.id.info_list);
        assertTrue(AppHost.waitUntil(() -> net.getAdapter().getCount() > 0, 10000));
        assertEquals("LoRa|0123456789ABCDEF|3|5|", values(net));
        closeAll();
        // Both static instances are cleared once their screens are destroyed.
        assertTrue(CommActivity.getInstance() == null && CommInfoActivity.getInstance() == null);
    }

    /** Edit-mode check marks when rows are bound again, as scrolling them out and back does. */
    @Test
    public void terminalChecksKeepThroughRebinds() {
        // A bare Activity is enough as context; nothing here signs in or calls the cloud.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommDetailBean.TerminalsBean> beans = new ArrayList<>();
        // Three empty terminal beans; only the adapter's selection state is under test.
        for (int i = 0; i < 3; i++) beans.add(new CommDetailBean.TerminalsBean());
        CommTerminalListAdapter adapter = new CommTerminalListAdapter(a, beans);
        // One holder is rebound to every position, as recycling does when rows scroll out and
        // back.
        CommTerminalListAdapter.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        ImageView check = h.itemView.findViewById(R.id.device_sel);
        adapter.setEditing(true);
        for (int i : new int[]{0, 2}) {                  // rows 0 and 2 tapped
            // Marks the position as chosen, then rebinds the holder to it.
            adapter.setChooseItem(i);
            adapter.onBindViewHolder(h, i);
        }
        // Rebinding must show the pressed check for 0 and 2 and the normal one for 1, so the check
        // comes from stored selection, not from the holder's last drawable.
        for (int i = 0; i < 3; i++) {
            adapter.onBindViewHolder(h, i);
            assertEquals("row " + i, i == 1 ? R.mipmap.shop_check_normal : R.mipmap.shop_check_press, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
        // getSelNum counts the two chosen positions.
        assertEquals(2, adapter.getSelNum());
        // Leaving edit mode drops the selection: after re-entering and choosing row 1 the count is
        // 1, although rows 1 and 2 were never rebound while editing was off.
        adapter.setEditing(false);
        adapter.onBindViewHolder(h, 0);                  // rows 1 and 2 off screen
        adapter.setEditing(true);
        adapter.setChooseItem(1);
        adapter.onBindViewHolder(h, 1);
        assertEquals(1, adapter.getSelNum());
    }

    /** Signal bars from rssi, the online-time text, and DeviceInfoUtil's type mapping. */
    @Test
    public void signalOnlineTimeAndTypeRules() {
        Gson g = new Gson();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<NodeListBean.DataBean> beans = new ArrayList<>();
        // Each pair is {status, rssi}; with status 0 the row shows signal_00 whatever the rssi.
        int[][] cases = {{0, 90}, {1, 80}, {1, 79}, {1, 60}, {1, 59}, {1, 40}, {1, 39}, {1, -70}};
        // rssi 80 and above gives signal_04, 60 to 79 signal_03, 40 to 59 signal_02, and below 40,
        // including -70, signal_01.
        int[] bars = {R.mipmap.signal_00, R.mipmap.signal_04, R.mipmap.signal_03, R.mipmap.signal_03, R.mipmap.signal_02,
                R.mipmap.signal_02, R.mipmap.signal_01, R.mipmap.signal_01};
        // The JSON uses unquoted names, which Gson's fromJson accepts; only status and rssi are
        // set on each bean.
        for (int[] c : cases) beans.add(g.fromJson("{status:" + c[0] + ",rssi:" + c[1] + "}", NodeListBean.DataBean.class));
        CommNodeListAdapter adapter = new CommNodeListAdapter(a, beans);
        for (int i = 0; i < cases.length; i++) {
            // A fresh holder per case, so no drawable carries over from the case before.
            CommNodeListAdapter.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
            adapter.onBindViewHolder(h, i);
            ImageView signal = h.itemView.findViewById(R.id.device_signal);
            assertEquals("case " + i, bars[i], shadowOf(signal.getDrawable()).getCreatedFromResId());
            // The JSON has no terminal count, so every row shows device_counts followed by 0.
            assertEquals(s(R.string.device_counts) + "0", text(h.itemView, R.id.device_value));
        }

        // Each pair is total_on_line in seconds and the expected text: seconds over 3600 with one
        // decimal, so 5400 gives 1.5h and 1800 gives 0.5h.
        for (String o : new String[]{"5400:1.5h", "1800:0.5h", "0:0.0h", "36000:10.0h"}) {
            Intent i = new Intent(a, CommNodeInfoActivity.class).putExtra(Constants.BUNDLE_COMM_NODE_DATA,
                    g.fromJson("{np_name:'n',total_on_line:" + o.split(":")[0] + "}", NodeListBean.DataBean.class));
            CommNodeInfoActivity screen = Robolectric.buildActivity(CommNodeInfoActivity.class, i).setup().get();
            // The online time is the seventh value, index 6 after splitting on |.
            assertEquals(o.split(":")[1], values(screen.findViewById(R.id.info_list)).split("[|]")[6]);
        }
        // Started with no node data, the screen finishes itself.
        assertTrue(Robolectric.buildActivity(CommNodeInfoActivity.class).setup().get().isFinishing());

        DeviceInfoUtil u = DeviceInfoUtil.getInstance();
        int[] types = {R.string.communication_network, R.string.device_gateway, R.string.network_node, R.string.device_two_one};
        int[] pics = {R.mipmap.comm4, R.mipmap.comm3, R.mipmap.comm2, R.mipmap.comm1};
        int[] offline = {R.mipmap.comm4_offline, R.mipmap.comm3_offline, R.mipmap.comm2_offline, R.mipmap.comm1_offline};
        int[] add = {R.mipmap.add_comm4, R.mipmap.add_comm3, R.mipmap.add_comm2, R.mipmap.add_comm1};
        // Types 1 to 4 map to the network, gateway, node and 2-in-1 strings in that order, and
        // getCommTypeInt maps each string back to its number.
        for (int t = 1; t <= 4; t++) {
            assertEquals(s(types[t - 1]), u.getCommType(a, t));
            assertEquals(t, u.getCommTypeInt(a, u.getCommType(a, t)));
            // getCommImg's second argument picks the online image for 1 and the offline image for
            // 0.
            assertEquals(pics[t - 1] + " " + offline[t - 1] + " " + add[t - 1], u.getCommImg(t, 1) + " " + u.getCommImg(t, 0) + " " + u.getAddCommImg(t));
        }
        // Outside 1 to 4: type 5 gives an empty string, an unknown name gives 0, and type 0's
        // online image is add_comm1.
        assertEquals("|0|" + R.mipmap.add_comm1, u.getCommType(a, 5) + "|" + u.getCommTypeInt(a, "other") + "|" + u.getCommImg(0, 1));
        // checkObject shows both null and the empty string as --.
        assertEquals("--|--|x", u.checkObject(null) + "|" + u.checkObject("") + "|" + u.checkObject("x"));
        // timezoneToTime takes seconds: 1 s after the epoch prints as 08:00:01, so the expected
        // zone is eight hours ahead of UTC.
        assertEquals("1970-01-01 08:00:01", u.timezoneToTime(1));
    }
}
