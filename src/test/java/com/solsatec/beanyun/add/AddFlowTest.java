/*
 * Robolectric tests that drive the app's add-device screens end to end against the cloud that
 * AppHost runs. Each flow test makes a fresh account over the HTTP API, signs in through the app,
 * then clicks, types and answers dialogs. It follows each screen to the next with next() and
 * checks toasts, dialog texts and the shared AddDeviceModel, then reads back what the cloud stored
 * through direct API calls. Tests share state in static singletons: AddDeviceModel is cleared
 * before each test, and MyMqttService.mqttAndroidClient must be null between tests, which setUp
 * and tearDown wait for. The last two tests call AddDeviceModel and AddDevice directly, without
 * screens.
 */
package com.solsatec.beanyun.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.*;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.activity.*;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.service.MyMqttService;
import com.solsatec.beanyun.utils.SPUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: every add-device path, from the devices tab's add button to the MQTT notice. */
@RunWith(RobolectricTestRunner.class)
public class AddFlowTest {
    /**
     * Public so the communication tests can sign up and sign in with the same password.
     */
    public static final String PWD = "Secret123";
    /**
     * Unseeded, so mobiles and client ids differ from run to run and tests rarely meet an account
     * made earlier in the same cloud.
     */
    private static final Random RANDOM = new Random();

    /** A notice still in flight (MqttNotifyUtils lets go after 5 s) would hold the app's MQTT client into the next test. */
    @Before
    public void setUp() throws Exception {
        // The host must be up before settleMqtt polls the service's client.
        AppHost.start();
        // Runs after start, so a client left by the previous test is waited out before anything
        // else touches MQTT.
        settleMqtt();
        // AddDeviceModel is the singleton the flow screens share; clearing it keeps one test's
        // add_type, node_hid or model from steering the next test's scans.
        AddDeviceModel.clearInstance();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.settle(500);                             // a reply still on its way may start a notice
        // Runs after the pause, so a notice started by a late reply also gets its full wait.
        settleMqtt();
    }

    // ---- helpers, shared with the communication tests ----

    public static void settleMqtt() throws Exception {
        // waitUntil returns false if the condition is still unmet after 10000 ms. A null client
        // means the app has let its connection go, which is the state every test starts from.
        if (!AppHost.waitUntil(() -> MyMqttService.mqttAndroidClient == null, 10000)) {
            // connected after MqttNotifyUtils' 5 s had run out (a loaded machine): as a new process would
            MyMqttService.disconnect(RuntimeEnvironment.getApplication());
            // The static field is cleared here as well, so the next test's wait sees null at once.
            MyMqttService.mqttAndroidClient = null;
        }
    }

    /** A new account with one group, left as the signed-in user of HttpApiRetrofit; returns its mobile. */
    public static String newAccount() {
        // Eight zero-padded random digits after the prefix give an 11-digit mobile; for example,
        // nextInt 4207 gives "13500004207".
        String mobile = "135" + String.format("%08d", RANDOM.nextInt(100000000));
        // A new client so the session and sign-up go out with no earlier user's token.
        HttpApiRetrofit.clearInstance();
        HttpApiRetrofit api = HttpApiRetrofit.getInstance();
        // Runs before SignUp, which sends the code the cloud last recorded for this mobile;
        // blockingFirst waits for each reply in turn.
        api.GetSession(mobile).blockingFirst();
        assertEquals(0, api.SignUp(mobile, PWD, AppHost.cloud.lastSmsCode(mobile)).blockingFirst().getErrorNo());
        SignInBean me = api.SignIn(mobile, PWD).blockingFirst().getData();
        // Token and user id go into prefs first.
        SPUtil.getInstance().savePrefString(Constants.TOKEN, me.getToken());
        SPUtil.getInstance().savePrefString(Constants.USER_ID, me.getUser_id());
        // The client is rebuilt only after those prefs are written, so AddGroup goes out as the
        // new user.
        HttpApiRetrofit.clearInstance();
        // The group is named "G" plus the mobile, which signInWithGroup later checks against the
        // group name the app stored.
        Object group = HttpApiRetrofit.getInstance().AddGroup("G" + mobile, 48, 0, 0, 0, 0, 0, "", "").blockingFirst().getData();
        // The reply's data is untyped, so Gson hands the id back as a Number (a Double), and
        // intValue turns, for example, 12.0 into 12.
        SPUtil.getInstance().savePrefInt(Constants.GROUP_ID, ((Number) ((Map<?, ?>) group).get("id")).intValue());
        return mobile;
    }

    /**
     * A new account with a group, signed in through the app; waits until the devices tab shows its first
     * terminal page (group, categories, terminals), so no reply of that load is still on its way.
     */
    public static MainTabActivity signInWithGroup() throws Exception {
        // Built over the API first; the app then signs in as that account.
        String mobile = newAccount();
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        // Both the fragment's view and the list's adapter must exist. The adapter appearing marks
        // the end of the first load, so a late reply can't disturb the test.
        assertTrue("devices tab's first load", AppHost.waitUntil(() -> DeviceFragment.getInstance().getView() != null
                && ((RecyclerView) DeviceFragment.getInstance().getView().findViewById(R.id.device_list)).getAdapter() != null, 10000));
        // The group the app chose on sign-in is the one newAccount created.
        assertEquals("G" + mobile, SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, ""));
        return main;
    }

    /**
     * Each call gives a new serial, even with the same pattern: two "BY4G0001" calls give two
     * different modules.
     */
    public static String dev(String like) {
        return AppHost.cloud.newDevice(like);
    }

    /**
     * Looked up as whichever user HttpApiRetrofit is signed in as.
     */
    public static int id(String sn) {
        return HttpApiRetrofit.getInstance().FindDeviceBySN(sn).blockingFirst().getData().getId();
    }

    /**
     * The communication device's stored record, including its terminals, used to check what a flow
     * saved.
     */
    public static CommDetailBean detail(int id) {
        return HttpApiRetrofit.getInstance().GetCommunicationDetail(id).blockingFirst().getData();
    }

    /** Binds a device, optionally with a node and a terminal of a type, as device_add does; returns its id. */
    public static int bind(String sn, String node, int terminalType, String terminalName) {
        // A fresh model, so binding from a test doesn't change the singleton the screens read.
        AddDeviceModel m = new AddDeviceModel();       // not the flow's shared model
        // 0 if no group was saved.
        m.device_group_id = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID, 0);
        m.comm_id = id(sn);
        m.comm_name = "D" + sn;
        // A null node binds the communication device alone, with no node.
        m.node_hid = node;
        m.node_name = "N" + node;
        // Type 0 adds no terminal, as the node-alone case of addDeviceSendsTerminalAndNodeJson
        // shows.
        m.terminal_id = terminalType;
        m.terminal_name = terminalName;
        m.terminal_code = "1";
        m.address = "Dock";
        // An error number of 0 means the cloud accepted the binding.
        assertEquals(0, HttpApiRetrofit.getInstance().AddDevice(m).blockingFirst().getErrorNo());
        // The id came from the serial lookup above, so callers can pass it to detail.
        return m.comm_id;
    }

    public static void idle() {
        // Runs every task now due on the paused main looper, such as handlers a click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        // performClick runs the listener synchronously, and idle then runs what it posted, so
        // asserts see its results.
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * No idle is needed: setText runs text watchers at once.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of a view in an activity or under a view. */
    public static String text(Object in, int id) {
        // Any object other than an Activity must be a View, or the cast fails.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        // Null if no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves a string resource through the application, for comparing with what screens show.
     */
    public static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for the activity that the given one starts and builds it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Polls for up to 10 s, because many screens start the next one only after a cloud reply.
        assertTrue("nothing started, expected " + type.getSimpleName(), AppHost.waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            // An intent without a component is taken off the queue so the next poll sees the one
            // behind it; a component-less intent alone never satisfies the wait.
            if (i != null && i.getComponent() == null) shadowOf(from).getNextStartedActivity(); // a permission request
            return i != null && i.getComponent() != null;
        }, 10000));
        // AppHost builds the started activity from the intent the poll found waiting.
        return AppHost.next(from, type);
    }

    /** The app's message or input dialog (DialogUtils) shown last, if it is showing. */
    public static Dialog dialog() {
        // Walks from newest to oldest and takes only showing dialogs that have dialog_btn. Bottom
        // menus and dismissed dialogs are skipped, and null comes back if none is left.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.dialog_btn) != null) return d;
        }
        return null;
    }

    /** Waits for the app's dialog, types if asked, presses OK or cancel; returns "title: message". */
    public static String answer(boolean ok, String typed) throws Exception {
        assertTrue("no dialog", AppHost.waitUntil(() -> dialog() != null, 10000));
        Dialog d = dialog();
        // Same "title: message" shape as says(), so callers can compare the two directly.
        String shown = text(d.getWindow().getDecorView(), R.id.dialog_title) + ": " + text(d.getWindow().getDecorView(), R.id.dialog_message);
        // A typed text needs an input dialog; a message dialog has no dialog_edit and this line
        // would throw.
        if (typed != null) ((EditText) d.findViewById(R.id.dialog_edit)).setText(typed);
        // The app reacts in the click listener, and idle lets what it posts run before the caller
        // goes on.
        d.findViewById(ok ? R.id.dialog_btn : R.id.dialog_cancel).performClick();
        idle();
        return shown;
    }

    /**
     * Builds the expected return of answer() from two string resources.
     */
    public static String says(int title, int message) {
        return s(title) + ": " + s(message);
    }

    /** Waits for the bottom menu (BottomMenu) and picks an entry. */
    public static void pick(int index) throws Exception {
        // Both conditions are needed: the latest alert dialog may be an old one that is already
        // closed.
        assertTrue("no menu", AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        // Clicks entry index of the menu's list, counted from 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Waits until the list shows n rows. */
    public static void rows(RecyclerView list, int n) throws Exception {
        // Besides the item count, the last row must be laid out, so row(list, n - 1) then finds a
        // holder; for n == 0 only the count is checked.
        assertTrue("rows", AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null), 10000));
    }

    public static View row(RecyclerView list, int i) {
        // Throws if row i isn't laid out yet, so call rows first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a screen's list once it shows n rows. */
    static void tap(Activity a, int n, int i) throws Exception {
        // Every add screen's list uses add_list, so one helper serves them all.
        RecyclerView list = a.findViewById(R.id.add_list);
        rows(list, n);
        // No idle here: callers follow with next() or rows(), which wait themselves.
        row(list, i).performClick();
    }

    /** Pulls the list down (refresh) or up (load more) through the listener the screen set. */
    static void pull(View layout, boolean more) throws Exception {
        // Reads the private listener field of SmartRefreshLayout by name and calls it directly, so
        // no gesture or animation is involved and the screen's handler runs at once on the test
        // thread.
        Field f = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField(more ? "mLoadMoreListener" : "mRefreshListener");
        f.setAccessible(true);
        if (more) ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) f.get(layout)).onLoadMore((RefreshLayout) layout);
        else ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) f.get(layout)).onRefresh((RefreshLayout) layout);
    }

    /**
     * Like Runnable, but able to throw, so a step can call next() and answer().
     */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step with a plain MQTT client subscribed to the device's system topic on the stand-in
     * broker; returns the notice the app published there, once the app has let its connection go.
     */
    public static String notice(String codeAndMqId, Step step) throws Exception {
        // A random client id keeps this connection apart from the app's own; MemoryPersistence
        // writes no files.
        MqttClient c = new MqttClient("tcp://127.0.0.1:1883", "t7-" + RANDOM.nextInt(1 << 30), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName("demo_mq");
        o.setPassword("demo_mq_pass".toCharArray());
        // Connected and subscribed before step.run, so a notice published during the step isn't
        // missed.
        c.connect(o);
        BlockingQueue<String> q = new LinkedBlockingQueue<>();
        // The topic is the given prefix plus "/system"; "BY4G/" plus a serial gives
        // "BY4G/<serial>/system".
        c.subscribe(codeAndMqId + "/system", (t, m) -> q.add(new String(m.getPayload(), "UTF-8")));
        step.run();
        // Waits up to 20 s, longer than the other waits, as the notice goes out only after the app
        // connects.
        assertTrue("no MQTT notice", AppHost.waitUntil(() -> !q.isEmpty(), 20000));
        // Waits until the app has dropped its client, so the next test starts with none.
        settleMqtt();
        c.disconnect();
        c.close();
        // The first message received, which the callers check with startsWith.
        return q.poll();
    }

    static AddActivity addScreen() {
        // setup() takes the activity through create, start and resume, bypassing the devices tab.
        return Robolectric.buildActivity(AddActivity.class).setup().get();
    }

    static AddScanActivity scanFrom(AddActivity add) throws Exception {
        // The scan icon opens the scan screen with no type asked (add_type -1, as
        // addScreenListsTypesAndLeadsOn checks).
        click(add, R.id.more);
        return next(add, AddScanActivity.class);
    }

    /** From the devices tab's add button, taps this row of the add screen's communication types. */
    static AddActivity commTypeFromDevicesTab(MainTabActivity main, int row) throws Exception {
        DeviceFragment.getInstance().getView().findViewById(R.id.device_add).performClick();
        AddActivity add = next(main, AddActivity.class);
        rows(add.findViewById(R.id.add_list), 1);        // the terminal tab's first page is in
        // The communication tab lists four types; the tests use row 0 for a module, 1 for a
        // gateway and 3 for a two-in-one.
        click(add, R.id.add_comm_tab);
        tap(add, 4, row);
        return add;
    }

    // ---- jobs ----

    @Test
    public void addScreenListsTypesAndLeadsOn() throws Exception {
        // The returned activity is not needed: the add screen is built directly below.
        signInWithGroup();
        AddActivity add = addScreen();
        RecyclerView list = add.findViewById(R.id.add_list);
        // Row 0's name is compared with a custom type name the cloud serves.
        rows(list, 1);                                   // private terminal types
        assertEquals("定制温湿度", text(row(list, 0), R.id.add_name));
        // The system tab lists three types.
        click(add, R.id.add_system_lin);
        rows(list, 3);
        // Refresh empties the list before the reply comes, so the count is 0 right after the pull.
        pull(add.findViewById(R.id.refreshLayout), false);
        assertEquals(0, list.getAdapter().getItemCount());
        rows(list, 3);
        assertEquals("三相电表", text(row(list, 2), R.id.add_name));
        row(list, 2).performClick();
        // Tapping a system type stores its model in the shared AddDeviceModel before the terminal
        // screen opens.
        assertEquals("EM-300", AddDeviceModel.getInstance().model);
        next(add, AddTerminalActivity.class);

        click(add, R.id.add_comm_tab);
        rows(list, 4);
        pull(add.findViewById(R.id.refreshLayout), true);  // page 2 is empty: nothing added twice
        rows(list, 4);
        assertEquals("LoRa网关", text(row(list, 1), R.id.add_name));
        row(list, 1).performClick();
        // The gateway row leads to the scan screen under the gateway title, with add_type 2 asked.
        assertEquals(s(R.string.add_gateway_title), text(next(add, AddScanActivity.class), R.id.title));
        assertEquals(2, AddDeviceModel.getInstance().add_type);

        assertEquals(s(R.string.add_scan_title), text(scanFrom(add), R.id.title));   // the scan icon: no type
        assertEquals(-1, AddDeviceModel.getInstance().add_type);

        synchronized (AppHost.cloud) {                   // the cloud holds its replies, as on a slow network
            click(add, R.id.add_terminal_tab);
            click(add, R.id.add_comm_tab);               // back while the terminal reply is on its way
        }
        rows(list, 4);                                   // page 1 again after the load-more, terminal reply dropped
        // Waiting out any late reply: the count stays 4, so the dropped terminal reply never
        // replaced the communication list.
        AppHost.settle(1000);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("4G通信模块", text(row(list, 0), R.id.add_name));
    }

    @Test
    public void scanTellsTerminalCodesFromSerialNumbers() throws Exception {
        // module and others are two different modules, though made from the same pattern.
        String module = dev("BY4G0001"), gateway = dev("BYGW0001"), node = dev("BYND0001"), others = dev("BY4G0001");
        newAccount();
        // Bound under the first account; signInWithGroup below makes and signs in a second one, so
        // others belongs to someone else.
        bind(others, null, 0, null);                     // a module of another account
        signInWithGroup();
        AddActivity add = addScreen();

        AddScanActivity scan = scanFrom(add);
        // A terminal code comes as a URL; the scan screen opens the terminal screen and stores the
        // model it names.
        scan.onDecoded(AppHost.cloud.terminalCodeUrl("TH100"));
        next(scan, AddTerminalActivity.class);
        // The scan screen closes itself once it has handed on.
        assertTrue(scan.isFinishing());
        assertEquals("TH-100", AddDeviceModel.getInstance().model);

        scan = scanFrom(add);
        // A node serial leads to the node screen, with its serial kept in the model.
        scan.onDecoded(node);
        next(scan, AddNodeActivity.class);
        assertEquals(node, AddDeviceModel.getInstance().node_hid);

        scan = scanFrom(add);
        // add_choose opens an input dialog, where the serial is typed instead of scanned.
        click(scan, R.id.add_choose);                    // typed in
        answer(true, module);
        next(scan, AddCommActivity.class);
        assertEquals(module, AddDeviceModel.getInstance().module_sn);

        scan = scanFrom(add);
        scan.onDecoded(others);
        // A module bound to another account is refused; OK scans again, leaving the screen open.
        assertEquals(says(R.string.device_scan_error, R.string.device_have_bind_error), answer(true, null));  // rescan
        // onDecoded still returns true for a serial the cloud doesn't know.
        assertTrue(scan.onDecoded("NOSUCHSN"));
        // Cancel on the refusal closes the scan screen.
        assertEquals(says(R.string.device_scan_error, R.string.device_scan_correct), answer(false, null));  // close
        assertTrue(scan.isFinishing());

        click(add, R.id.add_comm_tab);                   // a module asked for
        tap(add, 4, 0);
        scan = next(add, AddScanActivity.class);
        scan.onDecoded(gateway);
        // With a module asked for, a scanned gateway is refused.
        assertEquals(says(R.string.device_scan_error, R.string.device_scan_comm_error), answer(true, null));
        click(scan, R.id.add_choose);
        answer(true, gateway);
        // The typed gateway is refused in the same way; OK reopens the input dialog, which the
        // next answer types into.
        assertEquals(says(R.string.device_input_error, R.string.device_scan_comm_error), answer(true, null));  // re-enter
        answer(true, module);
        next(scan, AddCommActivity.class);
    }

    @Test
    public void terminalNeedsNameCodeAndCommDevice() throws Exception {
        String module = dev("BY4G0001"), gateway = dev("BYGW0001"), node = dev("BYND0001");
        MainTabActivity main = signInWithGroup();
        AddActivity add = addScreen();
        // The private tab has one terminal type; tapping it opens the terminal screen.
        tap(add, 1, 0);
        AddTerminalActivity t = next(add, AddTerminalActivity.class);
        click(t, R.id.more);
        ListView info = next(t, AddTerminalInfoActivity.class).findViewById(R.id.info_list);
        // Row 1 of the info list shows the type's value.
        assertEquals("定制", text(info.getAdapter().getView(1, null, info), R.id.info_value));

        // Fields are checked in order: name first, then code.
        click(t, R.id.add_terminal_btn);
        assertEquals(s(R.string.add_final_name_error), toast());
        type(t, R.id.add_terminal_name, "Cold room");
        click(t, R.id.add_terminal_btn);
        assertEquals(s(R.string.add_final_code_error), toast());
        // The spaces are dropped: the terminal is stored with address "5".
        type(t, R.id.add_terminal_code, " 5 ");
        click(t, R.id.add_terminal_btn);                 // no comm device yet: scan one
        next(t, AddScanActivity.class);
        // With no communication device in the account, the scan screen is asked for add_type -2.
        assertEquals(-2, AddDeviceModel.getInstance().add_type);

        bind(module, null, 0, null);
        // A gateway with a node, so the chooser leads on to that node.
        int gw = bind(gateway, node, 0, null);
        click(t, R.id.add_terminal_btn);
        pick(1);                                         // choose one
        AddBindCommActivity choose = next(t, AddBindCommActivity.class);
        tap(choose, 2, 1);                               // the gateway: its nodes next
        // Entry 1 again: put the terminal on one of the gateway's nodes.
        pick(1);
        AddBindNodeActivity nodes = next(choose, AddBindNodeActivity.class);
        RecyclerView ns = nodes.findViewById(R.id.add_list);
        rows(ns, 1);
        assertEquals("N" + node, text(row(ns, 0), R.id.title));
        row(ns, 0).performClick();
        // After the node is tapped, the whole chain closes.
        assertTrue(AppHost.waitUntil(t::isFinishing, 10000));
        assertEquals(s(R.string.add_device_success), toast());
        // Every screen of the chain has finished; only the main tab stays.
        assertTrue(nodes.isFinishing() && choose.isFinishing() && add.isFinishing() && !main.isFinishing());
        CommDetailBean.TerminalsBean made = detail(gw).getTerminals().get(0);
        // The terminal sits under the gateway with its name, its trimmed code as address, and the
        // chosen node.
        assertEquals("Cold room|5|" + node, made.getName() + "|" + made.getAddress() + "|" + made.getNode_hid());
    }

    @Test
    public void moduleIsAddedWithItsLocationAndNoticed() throws Exception {
        String module = dev("BY4G0001");
        MainTabActivity main = signInWithGroup();
        AddActivity add = commTypeFromDevicesTab(main, 0);
        AddScanActivity scan = next(add, AddScanActivity.class);
        scan.onDecoded(module);
        AddCommActivity comm = next(scan, AddCommActivity.class);
        assertEquals(s(R.string.add_communication_title), text(comm, R.id.title));
        // The group label shows the name of the group the account signed in with.
        assertEquals("G" + SPUtil.getInstance().getPrefString(Constants.USER_NAME, ""), text(comm, R.id.add_communication_group));

        click(comm, R.id.add_communication_btn);
        assertEquals(s(R.string.add_communication_name_error), toast());
        type(comm, R.id.add_communication_name, "Barn");
        click(comm, R.id.add_communication_btn);
        assertEquals(s(R.string.add_communication_address_error), toast());
        ((BridgeWebView) comm.findViewById(R.id.bridge_webview)).dispatch("webviewExchange", "{\"method\":\"reportLocation\","
                + "\"data\":{\"address\":\"广东省深圳市南山区科技园\",\"latitude\":22.54,\"longitude\":113.95}}", null);
        assertEquals("广东省深圳市南山区科技园", text(comm, R.id.add_communication_address));

        // The notice goes to the module's topic under its code.
        String sent = notice("BY4G/" + module, () -> {
            click(comm, R.id.add_communication_btn);
            // split keeps only the message part of "title: message".
            assertEquals(s(R.string.add_communication_dialog_final_text), answer(false, null).split(": ")[1]);  // no terminal now
            assertEquals(s(R.string.add_device_success), toast());
            assertTrue(comm.isFinishing() && add.isFinishing() && !main.isFinishing());
        });
        // The payload is checked only by its opening fields: the module's serial and the mstype
        // value.
        assertTrue(sent, sent.startsWith("{\"module_sn\":\"" + module + "\",\"mstype\": 9,"));

        CommDetailBean d = detail(id(module));
        // The reported address is stored split into province, city and street parts, with the
        // coordinates kept.
        assertEquals("Barn 广东深圳南山区科技园 22.54 113.95", d.getName() + " " + d.getProvince_name() + d.getCity_name()
                + d.getAddress() + " " + d.getLatitude() + " " + d.getLongitude());
        View tab = DeviceFragment.getInstance().getView();   // the devices tab shows it
        ((AdapterView<?>) tab.findViewById(R.id.device_category_list)).performItemClick(null, 1, 1);
        RecyclerView shown = tab.findViewById(R.id.device_list);
        rows(shown, 1);
        assertEquals("Barn", text(row(shown, 0), R.id.device_name));
    }

    @Test
    public void twoInOneReturnsAtOnceAndIsNoticedAfterItsScreensAreGone() throws Exception {
        String both = dev("BY210001");
        MainTabActivity main = signInWithGroup();
        // Row 3 of the communication types is the two-in-one.
        AddActivity add = commTypeFromDevicesTab(main, 3);
        AddScanActivity scan = next(add, AddScanActivity.class);
        scan.onDecoded(both);
        AddCommActivity comm = next(scan, AddCommActivity.class);
        assertEquals(s(R.string.add_both_title), text(comm, R.id.title));
        type(comm, R.id.add_communication_name, "Pump");
        // Typed in, without going through the web view.
        type(comm, R.id.add_communication_address, "广东省深圳市南山区科技园");
        String sent = notice("BY21/" + both, () -> {
            click(comm, R.id.add_communication_btn);
            assertTrue(AppHost.waitUntil(comm::isFinishing, 10000));
            AppHost.destroy(comm);                       // as the system may, at once
            AppHost.destroy(add);
        });
        // The notice still goes out after both screens are destroyed.
        assertTrue(sent, sent.startsWith("{\"module_sn\":\"" + both + "\",\"mstype\": 9,"));
        assertEquals("Pump", detail(id(both)).getName());
    }

    @Test
    public void nodeWithoutGatewayScansOne() throws Exception {
        String node = dev("BYND0001"), gateway = dev("BYGW0001");
        signInWithGroup();
        AddScanActivity scan = scanFrom(addScreen());
        scan.onDecoded(node);
        AddNodeActivity n = next(scan, AddNodeActivity.class);
        // The node screen shows the scanned serial and its type label.
        assertEquals(node + " LoRa节点", text(n, R.id.add_node_sn) + " " + text(n, R.id.add_node_type));
        click(n, R.id.add_node_btn);
        assertEquals(s(R.string.add_gateway_node_name_error), toast());
        type(n, R.id.add_node_name, "Shed");
        click(n, R.id.add_node_btn);                     // the account has no gateway: scan one
        scan = next(n, AddScanActivity.class);
        // The scan screen opens under the gateway title, so a gateway is asked for.
        assertEquals(s(R.string.add_gateway_title), text(scan, R.id.title));
        scan.onDecoded(gateway);
        AddCommActivity comm = next(scan, AddCommActivity.class);
        assertEquals(s(R.string.add_gateway_title), text(comm, R.id.title));
        type(comm, R.id.add_communication_name, "Gate");
        type(comm, R.id.add_communication_address, "上海市浦东区世纪大道");
        // The gateway is saved together with the pending node, then the app asks about a terminal.
        click(comm, R.id.add_communication_btn);
        assertEquals(says(R.string.add_communication_dialog_gateway_title, R.string.add_communication_dialog_gateway2_text),
                answer(false, null));                    // no terminal
        // Waiting on the node screen: the chain closes back past it.
        assertTrue(AppHost.waitUntil(n::isFinishing, 10000));
        assertEquals(s(R.string.add_device_success), toast());
        int gw = id(gateway);
        // The gateway's first bound node carries the node's name.
        assertEquals("Shed", HttpApiRetrofit.getInstance().GetGatewayBindListWithPage(gw, 1).blockingFirst().getData().getData().get(0).getNp_name());
        // Province and street are stored apart and read back together.
        assertEquals("上海世纪大道", detail(gw).getProvince_name() + detail(gw).getAddress());
    }

    @Test
    public void nodeJoinsAChosenGateway() throws Exception {
        String node = dev("BYND0001"), gateway = dev("BYGW0001"), module = dev("BY4G0001");
        signInWithGroup();
        bind(module, null, 0, null);
        // A gateway bound with no node; only it should be offered.
        int gw = bind(gateway, null, 0, null);
        AddScanActivity scan = scanFrom(addScreen());
        scan.onDecoded(node);
        AddNodeActivity n = next(scan, AddNodeActivity.class);
        type(n, R.id.add_node_name, "Loft");
        click(n, R.id.add_node_btn);
        // Entry 1 of the menu chooses an existing gateway rather than scanning one.
        pick(1);                                         // choose a gateway
        AddBindCommActivity choose = next(n, AddBindCommActivity.class);
        assertEquals(s(R.string.add_choose_gateway_comm), text(choose, R.id.title));
        RecyclerView list = choose.findViewById(R.id.add_list);
        rows(list, 1);                                   // the module is not offered
        assertEquals("D" + gateway, text(row(list, 0), R.id.title));
        row(list, 0).performClick();
        // The node is added as soon as the gateway is chosen; Cancel declines a terminal.
        answer(false, null);                             // no terminal
        assertTrue(AppHost.waitUntil(choose::isFinishing, 10000));
        // The new node is first in the gateway's bind list.
        assertEquals("Loft", HttpApiRetrofit.getInstance().GetGatewayBindListWithPage(gw, 1).blockingFirst().getData().getData().get(0).getNp_name());
    }

    @Test
    public void gatewayTakesANodeAndAChosenTerminalType() throws Exception {
        String node = dev("BYND0001"), gateway = dev("BYGW0001");
        signInWithGroup();
        AddScanActivity scan = scanFrom(addScreen());
        scan.onDecoded(gateway);
        AddCommActivity comm = next(scan, AddCommActivity.class);
        type(comm, R.id.add_communication_name, "Gate");
        type(comm, R.id.add_communication_address, "北京市朝阳区建国路");
        click(comm, R.id.add_communication_btn);         // no nodes yet: scan one
        next(comm, AddScanActivity.class).finish();      // back, to give another address
        type(comm, R.id.add_communication_address, "江苏省南京市");   // no street, a province the list lacks
        click(comm, R.id.add_communication_btn);
        scan = next(comm, AddScanActivity.class);
        // After the gateway's details pass, a node is asked for (add_type 3).
        assertEquals(3, AddDeviceModel.getInstance().add_type);
        scan.onDecoded(node);
        AddNodeActivity n = next(scan, AddNodeActivity.class);
        type(n, R.id.add_node_name, "Pen");
        click(n, R.id.add_node_btn);
        // OK goes on to scan a terminal for the new node.
        assertEquals(says(R.string.add_communication_dialog_gateway_title, R.string.add_communication_dialog_gateway_text),
                answer(true, null));                     // scan a terminal
        scan = next(n, AddScanActivity.class);
        // With a terminal asked for, add_choose offers picking a type instead of typing.
        assertEquals(s(R.string.device_add_choose_final), text(scan, R.id.add_choose));
        scan.onDecoded(dev("BY4G0001"));                 // not a terminal code
        // A module serial is refused where a terminal code is expected.
        assertEquals(says(R.string.device_scan_error, R.string.device_scan_final_error), answer(true, null));
        // Picking a type closes the scan screen and opens the type list.
        click(scan, R.id.add_choose);
        AddChooseActivity types = next(scan, AddChooseActivity.class);
        assertTrue(scan.isFinishing());
        tap(types, 1, 0);
        AddTerminalActivity t = next(types, AddTerminalActivity.class);
        type(t, R.id.add_terminal_name, "Trough");
        type(t, R.id.add_terminal_code, "3");
        // Saving the terminal saves the gateway, node and terminal together and closes every
        // screen opened from the communication screen.
        click(t, R.id.add_terminal_btn);
        assertTrue(AppHost.waitUntil(comm::isFinishing, 10000));
        assertTrue(n.isFinishing() && types.isFinishing() && t.isFinishing());
        CommDetailBean d = detail(id(gateway));
        CommDetailBean.TerminalsBean made = d.getTerminals().get(0);
        // One record joins all three: the gateway's name, then the terminal's name, code, node
        // name and node serial.
        assertEquals("Gate Trough 3 Pen " + node, d.getName() + " " + made.getName() + " " + made.getAddress() + " "
                + made.getNp_name() + " " + made.getNode_hid());
        assertEquals("", d.getAddress());               // nothing kept from the first address
    }

    /** The terminal JSON of device_add: a node with its terminal, a node alone, a terminal alone; names escaped. */
    @Test
    public void addDeviceSendsTerminalAndNodeJson() {
        // Signed in over the API only; no activity is used.
        newAccount();
        // Two nodes, for the node-with-terminal and node-alone cases.
        String n1 = dev("BYND0001"), n2 = dev("BYND0001");
        HttpApiRetrofit api = HttpApiRetrofit.getInstance();
        AddDeviceModel m = new AddDeviceModel();
        m.device_group_id = SPUtil.getInstance().getPrefInt(Constants.GROUP_ID, 0);
        m.comm_id = id(dev("BYGW0001"));
        m.node_hid = n1;
        // Quotes and a backslash in names must survive the JSON AddDevice sends.
        m.node_name = "Node \"1\"";
        m.terminal_id = 2;
        m.terminal_name = "Relay \\ \"A\"";
        m.terminal_code = "7";
        assertEquals(0, api.AddDevice(m).blockingFirst().getErrorNo());
        CommDetailBean.TerminalsBean t = detail(m.comm_id).getTerminals().get(0);
        // The stored terminal's model is the terminal_id sent, 2 here.
        assertEquals("Relay \\ \"A\"|7|Node \"1\"|" + n1 + "|2",
                t.getName() + "|" + t.getAddress() + "|" + t.getNp_name() + "|" + t.getNode_hid() + "|" + t.getModel());

        m.node_hid = n2;                                 // a node alone
        m.node_name = "Two";
        // Type 0: no terminal is sent.
        m.terminal_id = 0;
        assertEquals(0, api.AddDevice(m).blockingFirst().getErrorNo());
        // Still one terminal, so the node-alone call added none.
        assertEquals(1, detail(m.comm_id).getTerminals().size());
        // The second node is the second entry of the gateway's bind list.
        assertEquals("Two", api.GetGatewayBindListWithPage(m.comm_id, 1).blockingFirst().getData().getData().get(1).getNp_name());

        m.comm_id = id(dev("BY4G0001"));                 // a terminal alone
        m.node_hid = null;
        m.terminal_id = 1;
        assertEquals(0, api.AddDevice(m).blockingFirst().getErrorNo());
        t = detail(m.comm_id).getTerminals().get(0);
        // No node gives np_id 0; address and model come from code and type.
        assertEquals("7|0|1", t.getAddress() + "|" + t.getNp_id() + "|" + t.getModel());
    }

    /** setModel from each kind of bean, and the type check of a scan against the type asked for, one case a branch. */
    @Test
    public void modelTakesEachBeanAndChecksScanTypes() {
        Gson g = new Gson();
        AddDeviceModel m = new AddDeviceModel();
        // Gson's fromJson reads leniently, so unquoted names and single-quoted values parse.
        m.setModel(g.fromJson("{comm_type:2,id:7,sn:'GW',mq_id:'GW',pic_url:'p',device_model_name:'LoRa'}", ScanCommBean.class));
        // A gateway bean sets the communication fields and leaves node_hid null.
        assertEquals("2 7 GW GW p LoRa null", m.comm_type + " " + m.comm_id + " " + m.module_sn + " " + m.mq_id + " "
                + m.comm_pic_url + " " + m.comm_device_model_name + " " + m.node_hid);
        m.setModel(g.fromJson("{comm_type:3,id:9,node_hid:'ND'}", ScanCommBean.class));
        assertEquals("3 7 ND", m.comm_type + " " + m.comm_id + " " + m.node_hid);   // the gateway stays
        m.setModel(g.fromJson("{id:4,name:'T',category:5,model:'TH-100P',tpl_id:1,factory_name:'F',brand_name:'B'}", ScanTerminalBean.class));
        // A terminal bean fills the terminal fields and leaves the communication fields as they
        // were.
        assertEquals("4 T 5 TH-100P 1 F B 3 7", m.terminal_id + " " + m.terminal_type_name + " " + m.category + " " + m.model
                + " " + m.tpl_id + " " + m.terminal_factory + " " + m.terminal_brand + " " + m.comm_type + " " + m.comm_id);
        // A bean from the communication list sets the communication fields, including city_id.
        m.setModel(g.fromJson("{id:5,comm_type:1,sn:'M',mq_id:'M',module_code:'BY4G',city_id:302}", CommListBean.DataBean.class));
        assertEquals("1 5 M M BY4G 302", m.comm_type + " " + m.comm_id + " " + m.module_sn + " " + m.mq_id + " " + m.comm_module_code + " " + m.city_id);
        m.setModel(g.fromJson("{id:2,module_type:2,module_code:'BYGW'}", AddCommBean.DataBean.class));
        // Here the same 2 ends up in add_type, comm_type and device_model_id.
        assertEquals("2 2 2 BYGW", m.add_type + " " + m.comm_type + " " + m.device_model_id + " " + m.comm_module_code);

        Context c = RuntimeEnvironment.getApplication();
        // Each row is {type asked, type scanned, refusal}, where 0 means accepted. For example,
        // {2, 1, ...}: a gateway was asked for, type 1 was scanned, and the gateway error text
        // comes back.
        int[][] cases = {{-2, 2, 0}, {-2, 4, R.string.device_scan_comm_all_error}, {-1, 4, 0}, {1, 1, 0},   // type asked, scanned, refusal
                {1, 0, R.string.device_scan_comm_error}, {2, 2, 0}, {2, 1, R.string.device_scan_gateway_error}, {3, 3, 0},
                {3, 2, R.string.device_scan_node_error}, {4, 4, 0}, {4, 1, R.string.device_scan_correct}};
        for (int[] k : cases) {
            m.add_type = k[0];
            // The case is named in the failure message; an accepted scan returns the empty string.
            assertEquals(k[0] + " " + k[1], k[2] == 0 ? "" : s(k[2]), m.checkScanType(c, k[1]));
        }
    }
}
