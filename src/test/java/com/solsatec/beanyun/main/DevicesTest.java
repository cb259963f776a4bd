/*
 * Robolectric tests for the devices tab of the main screen, run against AppHost's cloud. setUp
 * registers an account, creates the group Lab through the API and stores its id as the current
 * group, so the tab lists that group after sign-in. add binds comm devices and their terminals
 * straight through the API and records each comm device id in comms in bind order. The tests then
 * sign in and drive the tab: bar taps filter, the refresh layout pages and reloads, and the
 * long-press popup and dialogs rename and delete, with the rows and the server's lists checked
 * after each step.
 */
package com.solsatec.beanyun.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.add.activity.AddActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.CommActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.mvp.main.main_fm.group.GroupFragment;
import com.solsatec.beanyun.mvp.terminal.TerminalActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.solsatec.beanyun.main.MainKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's devices tab: terminals and communication devices of a group. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private static final int LIST = R.id.device_list;
    /**
     * Comm device ids in the order add first saw them, so comms.get(1) is the second device added.
     */
    private final List<Integer> comms = new ArrayList<>();
    private String mobile;
    private int groupId;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // BottomViewUtils is reached through getInstance, so a popup left from an earlier test is
        // dismissed first.
        BottomViewUtils.getInstance().dismissPopupWindow();
        mobile = register();
        // login returns the user id the group is created for.
        ok(api().AddGroup("Lab", login(mobile), 48, 3, 302, 22.5, 113.9, "d", "a"));
        // The new account's only group is at index 0.
        groupId = ok(api().GetGroupListWithRows(50)).getData().get(0).getId();
        SPUtil.getInstance().savePrefInt(Constants.GROUP_ID, groupId);
    }

    /** Binds a new device like this SN under this name with terminals of these types, as the add flow does. */
    private void add(String like, String name, String... codes) {
        String sn = AppHost.cloud.newDevice(like);
        int k = 0;
        // A do-while, so a call with no codes still runs once and binds only the comm device;
        // otherwise it runs once per code, all on the same SN.
        do {
            // The model is reached through getInstance, so it is cleared before each bind to drop
            // the previous terminal's fields.
            AddDeviceModel.clearInstance();
            AddDeviceModel m = AddDeviceModel.getInstance();
            m.setModel(ok(api().FindDeviceBySN(sn)));
            m.comm_name = name;
            if (codes.length > 0) {
                // Terminal k is scanned by its code, named after that code and given terminal code
                // k + 1, so the first is "1".
                m.setModel(ok(api().ScanTerminalCode(AppHost.cloud.terminalCodeUrl(codes[k]))));
                m.setTerminal_name(codes[k]);
                m.setTerminal_code("" + (k + 1));
            }
            int comm = ok(api().AddDevice(m)).getDevice_id();
            // An id already recorded is not added again, so comms holds one entry per distinct id.
            if (!comms.contains(comm)) comms.add(comm);
        } while (++k < codes.length);
    }

    private static DeviceFragment devices() {
        return DeviceFragment.getInstance();
    }

    private static int count() {
        return rows(devices(), LIST);
    }

    private static String name(int pos) {
        return text(row(devices(), LIST, pos), R.id.device_name);
    }

    private List<TerminalListBean.DataBean> serverTerminals() {
        // Page 1 of the group's terminals on the server, used to check what the tab's actions
        // saved.
        return ok(api().GetTerminalDeviceListWithPage(groupId, "-1", 1)).getData();
    }

    /** Taps entry `tap` (unless -1) of the category or type bar; returns the bar's titles. */
    private static List<String> bar(int id, int tap) {
        AdapterView<?> bar = devices().getView().findViewById(id);
        if (tap >= 0) bar.performItemClick(null, tap, tap);
        List<String> titles = new ArrayList<>();
        // Each bar item is a map whose "title" entry is its label.
        for (int i = 0; i < bar.getAdapter().getCount(); i++) titles.add(((Map<?, ?>) bar.getAdapter().getItem(i)).get("title").toString());
        return titles;
    }

    /** Job 4 and the add button: group, categories and terminals load; the bars filter; paging; refresh. */
    @Test
    public void devicesTabLoadsFiltersAndPages() throws Exception {
        // Twelve terminals on one module: RL200 first, TH100P second, then ten TH100.
        String[] codes = new String[12];
        Arrays.fill(codes, "TH100");
        codes[0] = "RL200";
        codes[1] = "TH100P";
        add("BY4G0002", "Net", codes);
        // With Old's single terminal that makes 13 terminals; Hub is a comm device with none.
        add("BY4G0003", "Old", "TH100");
        add("BY210001", "Hub");
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        // The first page holds 10 of the 13 rows.
        await("page 1", () -> count() == 10);
        assertEquals("Lab", text(devices().getView(), R.id.device_title));
        assertEquals(View.VISIBLE, devices().getView().findViewById(R.id.device_visible).getVisibility());
        // The type bar lists all, the two named terminal types, then other.
        assertEquals(List.of(str(R.string.all), "开关", "温湿度", str(R.string.other)), bar(R.id.device_type_list, -1));
        View group = row(GroupFragment.getInstance(), R.id.group_list, 0);
        // The group row reports 13 devices with 12 online, shown as part online.
        assertEquals(str(R.string.part_online) + " " + str(R.string.group_num) + 13 + " " + str(R.string.group_online) + 12,
                text(group, R.id.group_status) + " " + text(group, R.id.group_device_num) + " " + text(group, R.id.group_device_online));

        SmartRefreshLayout refresh = devices().getView().findViewById(R.id.refreshLayout);
        // autoLoadMore is true while a page remains; animate lets the load run.
        assertTrue(refresh.autoLoadMore());
        animate();
        // Page 2 adds the last 3 rows.
        await("page 2", () -> count() == 13);
        animate();
        // Once all 13 rows are in, load-more is refused.
        assertFalse("no load-more on the last page", refresh.autoLoadMore());

        // Type index 1 leaves only the RL200 switch; index 3, other, leaves only TH100P.
        bar(R.id.device_type_list, 1);
        await("switches only", () -> count() == 1 && name(0).equals("RL200"));
        bar(R.id.device_type_list, 3);
        await("other types only", () -> count() == 1 && name(0).equals("TH100P"));

        // Category index 1 switches to comm devices: Net, Old and Hub.
        assertEquals(List.of(str(R.string.communication_final), str(R.string.main_tab_device_communication)),
                bar(R.id.device_category_list, 1));
        await("comm devices", () -> count() == 3);
        // For comm devices the type bar lists all, then the network and 2-in-1 types; index 2
        // leaves only Hub.
        assertEquals(List.of(str(R.string.all), str(R.string.communication_network), str(R.string.device_two_one)),
                bar(R.id.device_type_list, 2));
        await("2-in-1 only", () -> count() == 1 && name(0).equals("Hub"));

        // Renamed on the server only; the row changes once the refresh reloads.
        ok(api().ModifyCommunication(comms.get(2), "Hub 2"));
        refresh.autoRefresh();
        animate();
        await("refreshed", () -> count() == 1 && name(0).equals("Hub 2"));

        // The add button starts AddActivity.
        click(devices().getView().findViewById(R.id.device_add));
        assertEquals(AddActivity.class.getName(), started(main));
    }

    /** Job 5: a tap opens the terminal; edit renames and sets the display point; delete removes all selected. */
    @Test
    public void terminalsOpenEditAndDelete() throws Exception {
        // Two terminals on one module, TH100 first.
        add("BY4G0002", "Net", "TH100", "RL200");
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        await("terminals", () -> count() == 2);

        click(row(devices(), LIST, 0));
        // The tap only queues an intent on main, read here without building the screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(serverTerminals().get(0).getId(), open.getIntExtra(Constants.BUNDLE_TERMINAL_ID, 0));
        assertEquals("TH100", open.getStringExtra(Constants.BUNDLE_TERMINAL_NAME));

        popup(devices(), LIST, 0, R.id.edit);
        Dialog edit = dialog();
        // The edit dialog shows the terminal name and its current point.
        assertEquals("TH100 温度", text(edit.getWindow().getDecorView(), R.id.dialog_edit) + " "
                + text(edit.getWindow().getDecorView(), R.id.dialog_point));
        click(edit.findViewById(R.id.dialog_point_btn));
        // The point button opens a second dialog holding the point list, awaited as the latest
        // dialog.
        await("points", () -> dialog().findViewById(R.id.dialog_list) != null);
        ListView points = dialog().findViewById(R.id.dialog_list);
        assertEquals(3, points.getAdapter().getCount());
        // Choosing the second of the three points updates the edit dialog's point field.
        points.performItemClick(null, 1, 1);
        assertEquals("湿度", text(edit.getWindow().getDecorView(), R.id.dialog_point));
        ((android.widget.EditText) edit.findViewById(R.id.dialog_edit)).setText("Fridge");
        click(edit.findViewById(R.id.dialog_btn));
        await("renamed", () -> count() == 2 && name(0).equals("Fridge"));
        assertEquals(str(R.string.dialog_edit_text_success), ShadowToast.getTextOfLatestToast());
        // The chosen point is saved on the server.
        assertEquals("湿度", serverTerminals().get(0).getPoint().getP_name());

        // The long press selects row 0 in edit mode, the tap adds row 1, and notifyDataSetChanged
        // rebinds both rows.
        AppHost.longPress(row(devices(), LIST, 0));
        click(row(devices(), LIST, 1));
        ((RecyclerView) devices().getView().findViewById(LIST)).getAdapter().notifyDataSetChanged();
        for (int i = 0; i < 2; i++)                      // a rebind keeps both checks
            assertEquals("row " + i, R.mipmap.shop_check_press,
                    shadowOf(((ImageView) row(devices(), LIST, i).findViewById(R.id.device_sel)).getDrawable()).getCreatedFromResId());
        View pop = BottomViewUtils.getInstance().popupWindow.getContentView();
        // With two selected, the popup offers delete only.
        assertEquals("edit hidden for two", View.GONE, pop.findViewById(R.id.edit).getVisibility());
        click(pop.findViewById(R.id.delete));
        confirm();
        // The empty note appears once no terminals remain.
        await("all deleted", () -> devices().getView().findViewById(R.id.device_note).getVisibility() == View.VISIBLE);
        assertEquals(0, count());
        assertEquals(str(R.string.dialog_delete_text_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverTerminals().size());
    }

    /** Job 6: a tap opens the comm device; long-press renames or deletes it (refused while it has terminals). */
    @Test
    public void commDevicesOpenRenameAndDelete() throws Exception {
        // Net has a TH100 terminal and Hub has none.
        add("BY4G0002", "Net", "TH100");
        add("BY210001", "Hub");
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        await("terminals", () -> count() == 1);
        bar(R.id.device_category_list, 1);
        // In the comm list, Net is row 0 and Hub row 1.
        await("comm devices", () -> count() == 2);

        click(row(devices(), LIST, 1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommActivity.class.getName(), open.getComponent().getClassName());
        // Extras: Hub's id, type 4 (the 2-in-1 type in DeviceInfoUtil's mapping) and its name.
        assertEquals((int) comms.get(1), open.getIntExtra(Constants.BUNDLE_COMM_ID, 0));
        assertEquals(4, open.getIntExtra(Constants.BUNDLE_COMM_TYPE, 0));
        assertEquals("Hub", open.getStringExtra(Constants.BUNDLE_COMM_NAME));

        // Net still has a terminal, so its delete is refused with an error toast.
        popup(devices(), LIST, 0, R.id.delete);
        confirm();
        await("refused", () -> str(R.string.dialog_delete_device_error).equals(ShadowToast.getTextOfLatestToast()));

        popup(devices(), LIST, 1, R.id.edit);
        // The rename dialog opens filled with Hub's current name.
        assertEquals("Hub", text(dialog().getWindow().getDecorView(), R.id.dialog_edit));
        ((android.widget.EditText) dialog().findViewById(R.id.dialog_edit)).setText("Hub 2");
        confirm();
        await("renamed", () -> count() == 2 && name(1).equals("Hub 2"));
        assertEquals(str(R.string.dialog_edit_text_success), ShadowToast.getTextOfLatestToast());

        popup(devices(), LIST, 1, R.id.delete);
        confirm();
        // Only Net remains after Hub is deleted.
        await("deleted", () -> count() == 1 && name(0).equals("Net"));
        assertEquals(str(R.string.dialog_delete_text_success), ShadowToast.getTextOfLatestToast());
    }
}
