/*
 * Drives the terminal screens end to end under Robolectric, with the AppHost cloud behind the HTTP
 * API and a Paho client on a broker on the local machine standing in as the 4G module. setUp signs
 * up a fresh user with one group, add registers a comm device and its terminals and maps their
 * ids, and playDevice connects as that device with the user's MQ account. What the app publishes
 * on the device's /in topic piles up in fromApp and is read as hex frames after the 120-character
 * header. deviceReports republishes frames on /out until the UI shows them. Screens opened go to
 * the front of opened and are torn down after each test.
 */
package com.solsatec.beanyun.terminal;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.CommDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.ExxApiConfig;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.mvp.terminal.TerminalInfoActivity;
import com.solsatec.beanyun.mvp.terminal.adapter.TerminalDataListAdapter;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerAddActivity;
import com.solsatec.beanyun.service.MyMqttService;
import com.solsatec.beanyun.utils.SPUtil;
import com.solsatec.beanyun.widget.NoScrollViewPager;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terminal screens: tabs and info, data over MQTT with the test playing a 4G module, control, chart, warnings. */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
    /**
     * Password for every account a test signs up and then signs in with.
     */
    private static final String PWD = "Secret123";
    /**
     * 60 bytes written as hex text make 120 characters, which is why lastFrame cuts at 120 and the
     * SN is read from character 40, that is byte 20.
     */
    private static final String HEADER = "53" + "0".repeat(118);   // the 60-byte header as hex text

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by add from the comm device's detail; add names each terminal by its type code, so
     * the type code finds the id.
     */
    private final Map<String, Integer> terminals = new HashMap<>();   // type code -> terminal id
    /**
     * Newest first, so get(0) is the current screen; tearDown ends whatever is still listed, so a
     * test that ends a screen itself removes it first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Copy-on-write because the Paho callback adds from its own thread while the test thread reads
     * the size and entries.
     */
    private final List<String> fromApp = new CopyOnWriteArrayList<>();   // what the app published on /in
    /**
     * Null until playDevice, which tearDown checks before disconnecting.
     */
    private MqttClient device;
    /**
     * The SN deviceReports publishes under; a test can point it at another device.
     */
    private String sn;   // the online 4G module's

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // a fresh app process: no MQTT client or options left by an earlier test in this JVM
        MyMqttService.disconnect(app);
        MyMqttService.mqttAndroidClient = null;
        MyMqttService.mMqttConnectOptions = null;
        TerminalActivity.mMyMqttService = null;
        // Random eleven-digit number per test, e.g. nextInt 42 is zero-padded to 13600000042.
        String mobile = "136" + String.format("%08d", new Random().nextInt(100000000));
        // A session comes first, then sign-up with the SMS code the cloud recorded for this
        // number, then sign-in, which leaves the token and MQ account in prefs.
        api().GetSession(mobile).blockingFirst();
        ok(api().SignUp(mobile, PWD, AppHost.cloud.lastSmsCode(mobile)));
        AppHost.signIn(mobile, PWD);
        ok(api().AddGroup("G" + mobile, 48, 3, 302, 0, 113.9, 22.5, "", ""));
        // what the devices tab saves for the group it shows
        SPUtil.getInstance().savePrefInt(Constants.GROUP_ID, ok(api().GetGroupListWithRows(50)).getData().get(0).getId());
        // The group name the info screen shows as its first row.
        SPUtil.getInstance().savePrefString(Constants.GROUP_NAME, "G" + mobile);
    }

    @After
    public void tearDown() throws Exception {
        // Each controller still listed is paused, stopped and destroyed, so its screen's own
        // teardown (including the MQTT disconnect) runs.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        if (device != null && device.isConnected()) device.disconnect();
    }

    private static HttpApiRetrofit api() {
        return HttpApiRetrofit.getInstance();
    }

    /**
     * Blocks for the first emission and fails with the server's own message unless errNo is 0, so
     * every call wrapped in ok must succeed.
     */
    private static <T> T ok(Observable<HttpBaseModel<T>> call) {
        HttpBaseModel<T> r = call.blockingFirst();
        assertEquals(r.getErrorMsg(), 0, r.getErrorNo());
        return r.getData();
    }

    /** Adds a new comm device like this one, with terminals of these types (relays at bus address 12, others at 1), as the add flow does. */
    private String add(String like, String... codes) {
        // The cloud makes a fresh device of the same kind and returns its SN.
        String sn = AppHost.cloud.newDevice(like);
        int comm = 0;
        for (String code : codes) {
            // Clears the singleton model so one terminal's fields do not carry into the next.
            AddDeviceModel.clearInstance();
            AddDeviceModel m = AddDeviceModel.getInstance();
            // The model is filled first from the SN lookup, then from the scanned terminal code.
            m.setModel(ok(api().FindDeviceBySN(sn)));
            m.setModel(ok(api().ScanTerminalCode(AppHost.cloud.terminalCodeUrl(code))));
            m.setTerminal_name(code);
            // Relays sit at bus address 12, which is why relay frames begin 0C; every other type
            // is at 1.
            m.setTerminal_code(code.equals("RL200") ? "12" : "1");
            m.country_id = 48;
            m.province_id = 3;
            m.city_id = 302;
            m.address = "南山1号";
            // comm keeps the device id of the last AddDevice; the detail lookup below lists the
            // terminals under it.
            comm = ok(api().AddDevice(m)).getDevice_id();
        }
        for (CommDetailBean.TerminalsBean t : ok(api().GetCommunicationDetail(comm)).getTerminals()) {
            // Two terminals of the same type would share a key, the later one winning; the
            // data-tab test re-keys the first before adding again.
            terminals.put(t.getName(), t.getId());
        }
        return sn;
    }

    /** Plays the module on the broker with the user's MQ account, recording what reaches its /in. */
    private void playDevice(String sn) throws Exception {
        this.sn = sn;
        // A client id of its own, so the broker does not confuse it with the app's client.
        device = new MqttClient("tcp://127.0.0.1:1883", "device-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        // Logs in with the MQ id and password the app saved, so device and app use the same
        // account.
        o.setUserName(SPUtil.getInstance().getPrefString(Constants.MQ_ID, ""));
        o.setPassword(SPUtil.getInstance().getPrefString(Constants.MQ_PASS, "").toCharArray());
        device.connect(o);
        // Everything the app sends to this device lands in fromApp as text.
        device.subscribe("BY4G/" + sn + "/in", (topic, msg) -> fromApp.add(new String(msg.getPayload())));
    }

    /** The device reports these frames on /out every half second or so until the app shows them. */
    private boolean deviceReports(BooleanSupplier shown, String... frames) throws Exception {
        // Array so the lambda can count polls.
        int[] loops = {0};
        return AppHost.waitUntil(() -> {
            try {
                // Publishes on poll 0, 20, 40 and so on, so frames are resent now and then rather
                // than on every poll.
                if (loops[0]++ % 20 == 0) for (String f : frames) device.publish("BY4G/" + sn + "/out", (HEADER + f).getBytes(), 0, false);
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so publish failures are
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return shown.getAsBoolean();
        }, 10000);
    }

    /** Waits until the app has published n messages in all to the device, and no more. */
    private void awaitSent(int n) throws Exception {
        // At least n first; the settle and exact check below then catch any extra message.
        AppHost.waitUntil(() -> fromApp.size() >= n, 10000);
        AppHost.settle(300);
        // E.g. after a tap the app must ignore, awaitSent(sent + 1) fails if a second frame went
        // out; the message lists all payloads.
        assertEquals(fromApp.toString(), n, fromApp.size());
    }

    /** The Modbus frame after the header in the last message the app published. */
    private String lastFrame() {
        // Drops the 120-character header, leaving e.g. 0C050000FF008D27.
        return fromApp.get(fromApp.size() - 1).substring(120);
    }

    private int dataRequests() {
        // Hex frames do not start with a brace, so only JSON messages are parsed and counted when
        // their mstype is 10.
        return (int) fromApp.stream().filter(p -> p.startsWith("{")
                && JsonParser.parseString(p).getAsJsonObject().get("mstype").getAsInt() == 10).count();
    }

    private TerminalActivity open(String key) {
        // Unboxing the map value fails if the key was never added.
        Intent i = new Intent(app, TerminalActivity.class)
                .putExtra(Constants.BUNDLE_TERMINAL_ID, (int) terminals.get(key))
                .putExtra(Constants.BUNDLE_TERMINAL_NAME, key);
        // setup runs create, start and resume; the controller goes to the front so get(0) is this
        // screen.
        opened.add(0, Robolectric.buildActivity(TerminalActivity.class, i).setup());
        return (TerminalActivity) opened.get(0).get();
    }

    /** Opens an online terminal and waits until its points show and the app, connected, asked the device for data. */
    private RecyclerView openOnline(String key, int points) throws Exception {
        // Baseline, so a request from an earlier screen cannot satisfy the wait.
        int before = dataRequests();
        RecyclerView list = open(key).findViewById(R.id.terminal_data_list);
        // Needs both a new data request and the expected number of point rows.
        assertTrue(AppHost.waitUntil(() -> dataRequests() > before && rows(list) == points, 20000));
        return list;
    }

    private static int rows(RecyclerView list) {
        // No adapter until the terminal detail arrives, counted as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int pos) {
        // Measure and layout at a fixed 1080 by 4000 make the RecyclerView create holders; an
        // unlaid-out list has none, and the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // The resource id the ImageView's drawable was created from, per the Robolectric shadow.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void terminalHasFixedTabsAndItsInfoAndLeavingDisconnects() throws Exception {
        playDevice(add("BY4G0001", "TH100"));
        openOnline("TH100", 3);
        // Taken off opened so the test can end this screen itself and tearDown does not end it
        // twice.
        ActivityController<?> screen = opened.remove(0);
        TerminalActivity a = (TerminalActivity) screen.get();
        TabLayout tabs = a.findViewById(R.id.terminal_tab);
        assertEquals("Data Chart Alarms", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        NoScrollViewPager pager = a.findViewById(R.id.terminal_view_page);
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 500, 0);
        // A move event is neither intercepted nor handled, so the pager cannot be swiped.
        assertFalse(pager.onInterceptTouchEvent(swipe) || pager.onTouchEvent(swipe));

        a.findViewById(R.id.more).performClick();
        // The more button starts the info screen; Robolectric only records the intent, so the test
        // builds the activity from it.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(TerminalInfoActivity.class.getName(), more.getComponent().getClassName());
        opened.add(0, Robolectric.buildActivity(TerminalInfoActivity.class, more).setup());
        TerminalInfoActivity info = (TerminalInfoActivity) opened.get(0).get();
        View screenInfo = info.getWindow().getDecorView();
        ListView list = info.findViewById(R.id.info_list);
        assertTrue(AppHost.waitUntil(() -> "RS485 温湿度传感器".equals(text(screenInfo, R.id.parameter_desc))
                && list.getAdapter().getCount() == 6, 10000));
        assertEquals("TH100", text(screenInfo, R.id.title));
        String[] want = {SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, ""),
                SPUtil.getInstance().getPrefString(Constants.MOBILE, ""), null, null, "中国广东深圳南山1号", "0.0h"};
        for (int i = 0; i < want.length; i++) {
            // Null entries are skipped; each row is built through the adapter's getView.
            if (want[i] != null) assertEquals(want[i], text(list.getAdapter().getView(i, null, list), R.id.info_value));
        }

        assertTrue(MyMqttService.mqttAndroidClient.isConnected());
        // Ending the screen must disconnect: the static client and the screen's service reference
        // are cleared and MyMqttService is stopped.
        screen.pause().stop().destroy();
        assertNull(MyMqttService.mqttAndroidClient);
        assertNull(TerminalActivity.mMyMqttService);
        assertEquals(MyMqttService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void refusedLoginIsRetriedLaterAndDisconnectReleasesTheClient() throws Exception {
        SPUtil.getInstance().savePrefString(Constants.MQ_PASS, "wrong");   // the broker refuses it
        int[] refused = {0};
        // Counts only refused connects.
        MyMqttService.setOnConnectMQTTListener(ok -> refused[0] += ok ? 0 : 1);
        new MyMqttService().startService(app);
        assertTrue(AppHost.waitUntil(() -> refused[0] > 0, 10000));
        // A second later there is still one refusal, so a refused login is not retried at once.
        AppHost.settle(1000);
        assertEquals(1, refused[0]);   // the next try waits
        // Disconnect while never connected still drops the client and stops the service.
        MyMqttService.disconnect(app);   // as a screen that ends does, while not connected
        assertNull(MyMqttService.mqttAndroidClient);
        assertEquals(MyMqttService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void connectedClientTakesAnotherDeviceAndANewAccountLogsInAfresh() throws Exception {
        playDevice(add("BY4G0001", "TH100"));
        openOnline("TH100", 3);
        List<String> topics = new CopyOnWriteArrayList<>();
        MyMqttService.setOnRecvMQTTDataListener((topic, data, size) -> topics.add(topic));
        // Starting again while connected, with another prefix and SN, must subscribe that device's
        // topics.
        new MyMqttService().startService(app, "BY4G", "BY4G0099");   // another device's topics, while connected
        // deviceReports now publishes to that device's /out, and the listener must see that topic.
        sn = "BY4G0099";
        assertTrue(deviceReports(() -> topics.contains("BY4G/BY4G0099/out"), "010600000001"));

        opened.remove(0).pause().stop().destroy();   // leaving disconnects; another account signs in
        String mobile = "135" + String.format("%08d", new Random().nextInt(100000000));
        api().GetSession(mobile).blockingFirst();
        ok(api().SignUp(mobile, PWD, AppHost.cloud.lastSmsCode(mobile)));
        AppHost.signIn(mobile, PWD);
        // A listener for this start, replacing the earlier test's.
        MyMqttService.setOnConnectMQTTListener(ok -> { });   // the next starter's own listener
        new MyMqttService().startService(app);
        assertTrue(AppHost.waitUntil(() -> MyMqttService.mqttAndroidClient != null && MyMqttService.mqttAndroidClient.isConnected(), 10000));
        // The new connection logs in with the new account's MQ id, not the first one's.
        assertEquals(SPUtil.getInstance().getPrefString(Constants.MQ_ID, ""), MyMqttService.mMqttConnectOptions.getUserName());
    }

    @Test
    public void exxApiConfigReportsAFailedRequestAsAFailure() throws Exception {
        List<ExxApiConfig.Response> got = new CopyOnWriteArrayList<>();
        ExxApiConfig config = new ExxApiConfig(false);
        config.setOnExxResultListener(got::add);
        config.ScanTerminalCode(AppHost.cloud.baseUrl() + "/api/v5/no_such_api");   // answered with 404
        assertTrue(AppHost.waitUntil(() -> got.size() == 1, 10000));
        // A failed request is reported through the listener with a non-zero errno, not dropped.
        assertNotEquals(0, got.get(0).errno);
    }

    @Test
    public void dataTabShowsPointsAndTalksToOnlineDevicesOnly() throws Exception {
        add("BY4G0003", "TH100");   // an offline module's
        // Re-keyed before the second add, which would otherwise overwrite the TH100 entry.
        terminals.put("offline", terminals.remove("TH100"));
        playDevice(add("BY4G0001", "TH100"));
        RecyclerView list = openOnline("TH100", 3);
        // Temperature with no value yet shows two dashes and its unit.
        assertEquals("温度 --℃", text(row(list, 0), R.id.data_name) + " " + text(row(list, 0), R.id.data_value));
        // a switch point with no value yet shows off
        TerminalDetailBean.PointBean unread = new TerminalDetailBean.PointBean();
        // data_format 1 marks a switch point; no value is set at all.
        unread.setData_format(1);
        TerminalDataListAdapter bare = new TerminalDataListAdapter(app, List.of(unread));
        TerminalDataListAdapter.ViewHolder holder = bare.onCreateViewHolder(list, 0);
        bare.onBindViewHolder(holder, 0);
        assertEquals(R.mipmap.device_off, icon(holder.itemView, R.id.data_switch));
        // pull to refresh: the detail again and a new data request; the service's start runs in the
        // background, so the screen is left once it is done
        AtomicInteger running = new AtomicInteger();
        // Every background task runs on the real pool and is counted, so the test can wait until
        // the service start finishes before ending the screen.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> { task.run(); running.decrementAndGet(); });
        });
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // Two data requests: one from opening, one from the refresh; running 0 means the
        // background start is done.
        assertTrue(AppHost.waitUntil(() -> dataRequests() == 2 && rows(list) == 3 && running.get() == 0, 10000));
        opened.remove(0).pause().stop().destroy();

        // The offline module's terminal still loads its three points but gets no MQTT service or
        // client.
        RecyclerView off = open("offline").findViewById(R.id.terminal_data_list);
        assertTrue(AppHost.waitUntil(() -> rows(off) == 3, 10000));
        assertEquals("The device is offline", toast());
        assertNull(TerminalActivity.mMyMqttService);
        assertNull(MyMqttService.mqttAndroidClient);
        // Cleared so the next assertion sees a fresh toast from the edit tap.
        ShadowToast.reset();
        row(off, 2).findViewById(R.id.data_edit).performClick();
        assertEquals("The device is offline", toast());
    }

    @Test
    public void deviceFramesUpdateValuesAndBadFramesAreDropped() throws Exception {
        playDevice(add("BY4G0001", "TH100"));
        RecyclerView list = openOnline("TH100", 3);
        String[] shown = {"25.3℃", "62.5%RH", "30s"};
        BooleanSupplier showing = () -> {
            // Rows 0 to 2 must all match; any mismatch ends the check false.
            for (int i = 0; i < 3; i++) if (!shown[i].equals(text(row(list, i), R.id.data_value))) return false;
            return true;
        };
        assertTrue(deviceReports(showing,
                "0106" + "0000" + "00FD",                   // temperature, register 0: 253 / 10
                "0110" + "0001" + "0001" + "02" + "0271",   // humidity, register 1, 1 register, 2 bytes: 625 / 10
                "0106" + "0002" + "001E"));                 // interval, register 2, no formula
        String out = "BY4G/" + sn + "/out";
        String[][] dropped = {
                {"BY4G/BY4G0002/out", HEADER + "010600000001"},   // another module's
                {out, HEADER + "0C0600000001"},             // another bus address's
                {out, HEADER.substring(4)},                 // shorter than the header
                {out, HEADER + "010600"},                   // no register address
                {out, HEADER + "0106000000"},               // 0106 without its 2 value bytes
                {out, HEADER + "01050000"},                 // 0105 without its data byte
                {out, HEADER + "011000010001"},             // 0110 without its byte count
                {out, HEADER + "01100001000104FF"},         // 0110 stating more bytes than sent
                {out, HEADER + "0110000100010X0001"}};      // 0110 with a count that is no number
        for (String[] f : dropped) {
            // Each bad frame goes straight to the app's listener on the test thread with its byte
            // length; none may change a shown value.
            MyMqttService._onRecvMQTTDataListener.onRecvMQTTData(f[0], f[1].getBytes(), f[1].length());
        }
        AppHost.settle(200);
        // After a short settle all three values are still 25.3℃, 62.5%RH and 30s.
        assertTrue(showing.getAsBoolean());
    }

    @Test
    public void switchAndValueWritesReachTheDeviceWithCrc() throws Exception {
        playDevice(add("BY4G0001", "RL200", "TH100"));
        // Two relay points, both off at first.
        RecyclerView relays = openOnline("RL200", 2);
        assertEquals(R.mipmap.device_off, icon(row(relays, 0), R.id.data_switch));
        // Baseline so each later write is checked by exact count.
        int sent = fromApp.size();
        row(relays, 0).findViewById(R.id.data_switch).performClick();
        awaitSent(sent + 1);
        // The SN as uppercase hex, two characters per byte, e.g. B is 42 and Y is 59, placed from
        // character 40 of the payload.
        assertEquals(String.format("%X", new BigInteger(1, sn.getBytes())), fromApp.get(sent).substring(40, 40 + 2 * sn.length()));   // SN at byte 20
        assertEquals("0C" + "05" + "0000" + "FF00" + "8D27", lastFrame());   // address 12, coil 1 on, CRC low byte first
        assertEquals(R.mipmap.device_on, icon(row(relays, 0), R.id.data_switch));
        // Tapping within two seconds of the last write sends nothing, and the icon stays on.
        row(relays, 0).findViewById(R.id.data_switch).performClick();   // within two seconds: ignored
        awaitSent(sent + 1);
        assertEquals(R.mipmap.device_on, icon(row(relays, 0), R.id.data_switch));
        long tapped = System.currentTimeMillis();
        // Waits just past the two-second lock before the third tap.
        AppHost.waitUntil(() -> System.currentTimeMillis() - tapped > 2100, 3000);
        row(relays, 0).findViewById(R.id.data_switch).performClick();
        awaitSent(sent + 2);
        // Coil 1 off: value 0000 with its own CRC.
        assertEquals("0C0500000000CCD7", lastFrame());
        assertEquals(R.mipmap.device_off, icon(row(relays, 0), R.id.data_switch));
        // the device at address 12 reports coil 2 on
        assertTrue(deviceReports(() -> icon(row(relays, 1), R.id.data_switch) == R.mipmap.device_on, "0C05" + "0001" + "FF00"));
        AppHost.longPress(row(relays, 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // set warning: a relay's are on/off
        UserTriggerAddActivity set = AppHost.next(opened.get(0).get(), UserTriggerAddActivity.class);
        set.findViewById(R.id.trigger_add_if).performClick();
        ListView conditions = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(set.getString(R.string.trigger_type_on), ((Map<?, ?>) conditions.getAdapter().getItem(0)).get("title"));
        // The relay screen is ended before the TH100 screen opens.
        opened.remove(0).pause().stop().destroy();

        RecyclerView points = openOnline("TH100", 3);
        int before = fromApp.size();
        row(points, 2).findViewById(R.id.data_edit).performClick();   // interval, holding register 40003
        Dialog d = ShadowDialog.getLatestDialog();
        // The value dialog accepts only numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) d.findViewById(R.id.dialog_edit)).getInputType() & InputType.TYPE_MASK_CLASS);
        d.findViewById(R.id.dialog_btn).performClick();
        assertEquals("Enter a value", toast());
        ShadowToast.reset();
        ((EditText) d.findViewById(R.id.dialog_edit)).setText(".");
        d.findViewById(R.id.dialog_btn).performClick();
        assertEquals("Enter a value", toast());
        ((EditText) d.findViewById(R.id.dialog_edit)).setText("30");
        d.findViewById(R.id.dialog_btn).performClick();
        awaitSent(before + 1);
        assertEquals("01" + "06" + "0002" + "001E" + "A802", lastFrame());   // function 06, register 2
        // the same point as a 6-byte value over 3 registers (the catalogue has none): written with function 10
        AppHost.longPress(row(points, 2));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // the set-warning screen gets the point itself
        TerminalDetailBean.PointBean interval = (TerminalDetailBean.PointBean) AppHost.nextStarted(opened.get(0).get())
                .getSerializableExtra(Constants.BUNDLE_TRIGGER_DATA);
        // Three registers mean six bytes: 70000 is 11170 in hex, padded to 000000011170, with
        // register count 0003 and byte count 06 in the frame.
        interval.setV_length(3);
        interval.setV_type(10);
        row(points, 2).findViewById(R.id.data_edit).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_edit)).setText("70000");
        d.findViewById(R.id.dialog_btn).performClick();
        awaitSent(before + 2);
        assertEquals("01" + "10" + "0002" + "0003" + "06" + "000000011170" + "1B3E", lastFrame());
        // the numeric input was for that dialog only: the warning's deal note takes text
        ((TabLayout) opened.get(0).get().findViewById(R.id.terminal_tab)).getTabAt(2).select();
        RecyclerView warnings = opened.get(0).get().findViewById(R.id.terminal_warn_list);
        assertTrue(AppHost.waitUntil(() -> rows(warnings) == 1, 10000));
        row(warnings, 0).findViewById(R.id.warn_deal).performClick();
        EditText note = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit);
        assertEquals(InputType.TYPE_CLASS_TEXT, note.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void pointTapShowsItsChartAndLongPressSetsTriggers() throws Exception {
        playDevice(add("BY4G0001", "TH100"));
        // A trigger on point 101, which the chart URL shows is row 0.
        ok(api().SetTrigger("1", "高温", "101", "30", "", 3));
        RecyclerView list = openOnline("TH100", 3);
        TerminalActivity a = (TerminalActivity) opened.get(0).get();
        int id = terminals.get("TH100");

        row(list, 0).performClick();
        AppHost.settle(100);
        // Tapping a point switches to the chart page, index 1.
        assertEquals(1, ((NoScrollViewPager) a.findViewById(R.id.terminal_view_page)).getCurrentItem());
        assertEquals("https://chart.example/assets/page/chart/index.html?t_id=" + id + "&p_id=101&user_id="
                + SPUtil.getInstance().getPrefString(Constants.USER_ID, "") + "&token="
                + SPUtil.getInstance().getPrefString(Constants.TOKEN, ""), ((WebView) a.findViewById(R.id.bridge_webview)).getUrl());
        // another point: the chart reloads behind a wait dialog, which goes once the page has loaded
        row(list, 1).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        WebView chart = a.findViewById(R.id.bridge_webview);
        // Page loading is reported by hand; that alone must close the wait dialog.
        chart.getWebViewClient().onPageFinished(chart, chart.getUrl());
        assertFalse(wait.isShowing());

        AppHost.longPress(row(list, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // set warning
        UserTriggerAddActivity set = AppHost.next(a, UserTriggerAddActivity.class);
        // The set form arrives with the point's template and name filled.
        assertEquals("温湿度模板 温度", text(set.getWindow().getDecorView(), R.id.trigger_add_template_value)
                + " " + text(set.getWindow().getDecorView(), R.id.trigger_add_data_value));

        AppHost.longPress(row(list, 1));   // humidity has no triggers
        // Choosing triggers for a point with none gives a toast instead of a dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("This point has no triggers yet. Set one first.", toast());

        AppHost.longPress(row(list, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // choose triggers
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView triggers = d.findViewById(R.id.dialog_list);
        assertEquals("高温", text(row(triggers, 0), R.id.trigger_name));
        // One check and two adds on the only trigger; the stored result is on with count 2.
        for (int tap : new int[]{R.id.trigger_check, R.id.trigger_add, R.id.trigger_add}) {
            row(triggers, 0).findViewById(tap).performClick();
        }
        d.findViewById(R.id.dialog_btn).performClick();
        // The toast comes only after the server answered.
        assertTrue(AppHost.waitUntil(() -> "Trigger set".equals(toast()), 10000));
        TerminalDetailBean.PointBean.TriBean tri = ok(api().GetTerminalDetail(id)).getPoint().get(0).getTri().get(0);
        assertEquals("on 2", (tri.getIs_on() == 1 ? "on " : "off ") + tri.getTrigger_times());
    }

    @Test
    public void warningTabPagesRefreshesAndDeals() throws Exception {
        playDevice(add("BY4G0001", "TH100"));
        int id = terminals.get("TH100");
        // Eleven raised here plus one from the terminal type itself, twelve in all.
        for (int i = 1; i <= 11; i++) AppHost.cloud.raiseWarning(id, "告警" + i);   // 12 with the type's own
        openOnline("TH100", 3);
        TerminalActivity a = (TerminalActivity) opened.get(0).get();
        ((TabLayout) a.findViewById(R.id.terminal_tab)).getTabAt(2).select();
        RecyclerView list = a.findViewById(R.id.terminal_warn_list);
        // First page of ten, newest first, so the last raised is on top.
        assertTrue(AppHost.waitUntil(() -> rows(list) == 10, 10000));
        assertEquals("告警11", text(row(list, 0), R.id.warn_name));
        assertEquals(R.mipmap.warning, icon(row(list, 0), R.id.warn_img));

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // A second page brings the remaining two.
        assertTrue(refresh.autoLoadMore());
        // Idling four seconds lets the load animation finish before rows are counted.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(4));   // its animations play out
        assertTrue(AppHost.waitUntil(() -> rows(list) == 12, 10000));

        row(list, 0).findViewById(R.id.warn_deal).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_edit)).setText("已复位");
        d.findViewById(R.id.dialog_btn).performClick();
        assertTrue(AppHost.waitUntil(() -> "Alarm handled".equals(toast()), 10000));
        // A dealt warning switches to the handled icon, and the note is stored with it.
        assertEquals(R.mipmap.warn_over, icon(row(list, 0), R.id.warn_img));
        assertEquals("已复位", ok(api().GetTerminalWarnWithPage(id, -1, 1)).getData().get(0).getDeal_record());

        // The load-more close animation must end before refresh starts.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(4));   // load-more's close animation
        assertTrue(refresh.autoRefresh());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Refresh reloads page one, ten rows, with the dealt warning still marked handled.
        assertTrue(AppHost.waitUntil(() -> rows(list) == 10, 10000));
        assertEquals(R.mipmap.warn_over, icon(row(list, 0), R.id.warn_img));
    }
}
