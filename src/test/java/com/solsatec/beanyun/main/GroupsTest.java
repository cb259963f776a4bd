/*
 * Robolectric tests for the groups tab, the group form, the dashboard buttons and the me tab, each
 * signing in a freshly registered account against AppHost's cloud. Most tests create groups
 * through the API before sign-in, then check the tab's rows, paging and tap, the form's order of
 * checks and its map page bridge, the long-press popup's edit and delete, and the server's copy
 * after each change. One test blocks the cloud's replies to check what a resumed tab shows while
 * its reload is pending, and that replies reaching a destroyed main screen raise no toast.
 */
package com.solsatec.beanyun.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.GroupListBean;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainDashboardActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.mvp.main.main_fm.group.GroupAddActivity;
import com.solsatec.beanyun.mvp.main.main_fm.group.GroupFragment;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.user.activity.UserGeneralActivity;
import com.solsatec.beanyun.mvp.user.activity.UserHelpActivity;
import com.solsatec.beanyun.mvp.user.activity.UserInfoActivity;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.solsatec.beanyun.main.MainKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's groups tab, group add/edit/delete, dashboard buttons and the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private static final int LIST = R.id.group_list;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // BottomViewUtils is reached through getInstance, so a popup left from an earlier test is
        // dismissed first.
        BottomViewUtils.getInstance().dismissPopupWindow();
    }

    private static GroupFragment groups() {
        return GroupFragment.getInstance();
    }

    /**
     * Name text of row pos in the groups list.
     */
    private static String row(int pos) {
        return text(MainKit.row(groups(), LIST, pos), R.id.group_name);
    }

    private static GroupListBean.DataBean serverGroup(int pos) {
        // The server's group at pos within a listing of up to 50 rows.
        return ok(api().GetGroupListWithRows(50)).getData().get(pos);
    }

    /** Pull-to-refresh, then waits for this many rows. */
    private static void pull(int expected) throws Exception {
        ((SmartRefreshLayout) groups().getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // animate lets the refresh start before the row count is polled.
        animate();
        await("groups listed", () -> rows(groups(), LIST) == expected);
    }

    /** Gap: a new account has no groups; its devices tab comes up empty, without an error. */
    @Test
    public void newAccountReachesItsEmptyDevicesTab() throws Exception {
        MainTabActivity main = AppHost.signIn(register(), PWD);
        AppHost.settle(1500);
        // Tab 1 is the devices tab, opened after the group list has settled.
        main.setCurrentItem(1);
        AppHost.settle(500);
        // No toast means the empty group list raised no error; both lists stay empty.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(groups(), LIST));
        assertEquals(0, rows(DeviceFragment.getInstance(), R.id.device_list));
    }

    /** Job 1: rows "name(owner)" with state and counts, load-more while pages remain, a tap opens the group. */
    @Test
    public void groupsTabPagesAndOpensAGroupOnTheDevicesTab() throws Exception {
        String mobile = register();
        int uid = login(mobile);
        // This user name is the owner shown in brackets after each group name.
        ok(api().ModifyUserInfo("Ann"));
        // Eleven groups: page 1 shows 10 rows and page 2 the last.
        for (int i = 1; i <= 11; i++) ok(api().AddGroup("G" + i, uid, 48, 3, 302, 22.5, 113.9, "d", "a"));
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        await("page 1", () -> rows(groups(), LIST) == 10);
        View first = MainKit.row(groups(), LIST, 0);
        assertEquals("G1(Ann)", text(first, R.id.group_name));
        // A group with no devices is offline with both counts 0.
        assertEquals(str(R.string.offline), text(first, R.id.group_status));
        assertEquals(str(R.string.group_num) + 0, text(first, R.id.group_device_num));
        assertEquals(str(R.string.group_online) + 0, text(first, R.id.group_device_online));

        SmartRefreshLayout refresh = groups().getView().findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        animate();
        await("page 2", () -> rows(groups(), LIST) == 11);
        animate();
        assertFalse("no load-more on the last page", refresh.autoLoadMore());

        // Tapping the 11th row makes it the current group: its id and row text go to preferences,
        // the devices tab is retitled and brought to the front.
        click(MainKit.row(groups(), LIST, 10));
        assertEquals(serverGroup(10).getId(), SPUtil.getInstance().getPrefInt(Constants.GROUP_ID, -1));
        assertEquals("G11(Ann)", SPUtil.getInstance().getPrefString(Constants.GROUP_NAME, ""));
        assertEquals("G11(Ann)", text(DeviceFragment.getInstance().getView(), R.id.device_title));
        assertEquals(1, currentTab(main));
    }

    /** Job 2: the form's checks, the map page's messages, the province/city lookup, the new row. */
    @Test
    public void addGroupThroughTheFormAndTheMapPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location and feeds a network fix at 22.5, 113.9, which the first getLatlng reply
        // returns.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        shadowOf(lm).simulateLocation(here);
        MainTabActivity main = AppHost.signIn(register(), PWD);
        click(groups().getView().findViewById(R.id.group_add));
        GroupAddActivity add = AppHost.next(main, GroupAddActivity.class);
        assertEquals(str(R.string.group_add_title), text(add, R.id.title));

        // The form checks name, then address, then description, each with its own toast.
        click(add.findViewById(R.id.group_btn));
        assertEquals(str(R.string.group_add_name_error), ShadowToast.getTextOfLatestToast());
        type(add, R.id.group_name, "Lab");
        click(add.findViewById(R.id.group_btn));
        assertEquals(str(R.string.group_add_address_error), ShadowToast.getTextOfLatestToast());
        BridgeWebView map = add.findViewById(R.id.bridge_webview);
        List<String> replies = new ArrayList<>();
        // Before any report, getLatlng answers with the device's fix.
        map.dispatch("webviewExchange", "{\"type\":\"getLatlng\"}", replies::add);
        // The map page reports an address and coordinates; the next getLatlng answers with those,
        // and the address field shows the address.
        map.dispatch("webviewExchange", "{\"type\":\"reportLocation\",\"data\":{\"address\":"
                + "\"广东省深圳市南山区科技园\",\"latitude\":\"22.54\",\"longitude\":\"113.95\"}}", null);
        map.dispatch("webviewExchange", "{\"type\":\"getLatlng\"}", replies::add);
        assertEquals("{\"data\":{\"longitude\":113.9,\"latitude\":22.5}}", replies.get(0));
        assertEquals("{\"data\":{\"longitude\":113.95,\"latitude\":22.54}}", replies.get(1));
        assertEquals("广东省深圳市南山区科技园", text(add, R.id.group_address));
        click(add.findViewById(R.id.group_btn));
        assertEquals(str(R.string.group_add_desc_error), ShadowToast.getTextOfLatestToast());
        type(add, R.id.group_info, "Cold store");
        click(add.findViewById(R.id.group_btn));
        await("group saved", add::isFinishing);
        assertEquals(str(R.string.group_add_success), ShadowToast.getTextOfLatestToast());
        GroupListBean.DataBean g = serverGroup(0);
        // The server stores the reported address split into province, city and the rest.
        assertEquals("广东/深圳/南山区科技园/Cold store",
                g.getProvince_name() + "/" + g.getCity_name() + "/" + g.getAddress() + "/" + g.getGroup_desc());
        // The new group appears after a pull-to-refresh.
        pull(1);
        assertEquals("Lab", row(0));
    }

    /** Job 3: long-press, edit (form filled from the group, change saved) and delete (confirmed, row gone). */
    @Test
    public void editAndDeleteAGroup() throws Exception {
        String mobile = register();
        int uid = login(mobile);
        ok(api().AddGroup("Lab", uid, 48, 3, 302, 22.5, 113.9, "Cold store", "南山区科技园"));
        ok(api().AddGroup("Shed", uid, 48, 3, 302, 22.5, 113.9, "Tools", "南山区1号"));
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        await("listed", () -> rows(groups(), LIST) == 2);

        // The edit entry opens the same form, titled for editing and filled from row 0's group.
        popup(groups(), LIST, 0, R.id.edit);
        GroupAddActivity edit = AppHost.next(main, GroupAddActivity.class);
        assertEquals(str(R.string.group_edit_title) + " Lab 广东省深圳市南山区科技园 Cold store", text(edit, R.id.title)
                + " " + text(edit, R.id.group_name) + " " + text(edit, R.id.group_address) + " " + text(edit, R.id.group_info));
        type(edit, R.id.group_name, "Lab 2");
        click(edit.findViewById(R.id.group_btn));
        await("group saved", edit::isFinishing);
        assertEquals(str(R.string.group_edit_success), ShadowToast.getTextOfLatestToast());
        GroupListBean.DataBean g = serverGroup(0);
        // Only the name changed; city and address stay as created.
        assertEquals("Lab 2 深圳 南山区科技园", g.getGroup_name() + " " + g.getCity_name() + " " + g.getAddress());
        pull(2);
        assertEquals("Lab 2", row(0));

        // Deleting row 1 (Shed) leaves Lab 2 on screen and on the server.
        popup(groups(), LIST, 1, R.id.delete);
        confirm();
        await("row gone", () -> rows(groups(), LIST) == 1);
        assertEquals(str(R.string.group_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Lab 2", row(0));
        assertEquals(1, ok(api().GetGroupListWithRows(50)).getCount());
    }

    /** A resumed tab shows no rows it no longer holds; replies after the main screen is gone are dropped. */
    @Test
    public void resumeEmptiesTheRowsAndLateRepliesAreDropped() throws Exception {
        String mobile = register();
        ok(api().AddGroup("Lab", login(mobile), 48, 3, 302, 22.5, 113.9, "d", "a"));
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        await("listed", () -> rows(groups(), LIST) == 1 && DeviceFragment.getInstance().getView().findViewById(R.id.device_note).isShown());
        FragmentManager fm = main.getSupportFragmentManager();
        synchronized (AppHost.cloud) {   // the cloud answers nothing meanwhile; the tab pauses and resumes
            // Capping the fragment at STARTED and then RESUMED runs its pause and resume.
            fm.beginTransaction().setMaxLifecycle(groups(), Lifecycle.State.STARTED).commitNow();
            fm.beginTransaction().setMaxLifecycle(groups(), Lifecycle.State.RESUMED).commitNow();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // With replies held, the resumed tab shows no rows rather than the one it held before.
            assertEquals(0, ((RecyclerView) groups().getView().findViewById(LIST)).getChildCount());
        }
        // Once the cloud is released, the reload lists the group again.
        await("listed again", () -> rows(groups(), LIST) == 1);

        // A real sign-in from SignInActivity, which finishes once it starts the main screen.
        SignInActivity in = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(in, R.id.sign_in_username_edit, mobile);
        type(in, R.id.sign_in_psk_edit, PWD);
        click(in.findViewById(R.id.sign_in_btn));
        await("signed in", in::isFinishing);
        // Clears earlier toasts so only late replies could leave one.
        ShadowToast.reset();
        synchronized (AppHost.cloud) {   // the main screen is gone before its first replies
            // The main screen is destroyed while replies are held; after release they must not
            // show a toast.
            AppHost.destroy(AppHost.next(in, MainTabActivity.class));
        }
        AppHost.settle(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Jobs 7 and 8: dashboards (all groups; one group, only with a token) and the "me" menu. */
    @Test
    public void dashboardButtonsAndMeTab() throws Exception {
        MainTabActivity main = AppHost.signIn(register(), PWD);
        // The groups tab's dashboard button opens the dashboard for all groups.
        click(groups().getView().findViewById(R.id.group_visible));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(Constants.BUNDLE_GROUP_DASHBOARD, all.getStringExtra(Constants.BUNDLE_WAY));

        DeviceFragment devices = DeviceFragment.getInstance();
        View visible = devices.getView().findViewById(R.id.device_visible);
        // Without a token the devices tab hides its dashboard button; with a token and template it
        // shows the button and passes both on.
        devices.setDeviceVisibleView("Lab", "", "");
        assertEquals(View.GONE, visible.getVisibility());
        devices.setDeviceVisibleView("Lab", "tok1", "tpl1");
        assertEquals(View.VISIBLE, visible.getVisibility());
        click(visible);
        Intent one = shadowOf(main).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(Constants.BUNDLE_DEVICE_DASHBOARD + " tok1 tpl1", one.getStringExtra(Constants.BUNDLE_WAY) + " "
                + one.getStringExtra(Constants.BUNDLE_GROUP_TOKEN) + " " + one.getStringExtra(Constants.BUNDLE_GROUP_TEMPLATE));

        // Tab 2 is the me tab; its four items open these screens in order.
        main.setCurrentItem(2);
        ListView menu = main.findViewById(R.id.me_list);
        Class<?>[] screens = {UserInfoActivity.class, UserTriggerActivity.class, UserGeneralActivity.class, UserHelpActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), started(main));
        }
    }
}
