/*
 * Tests the trigger list screen and the trigger form in its add, edit and set ways, each test
 * signing up a fresh user and starting from the main tab through UserScreensTest helpers. Results
 * are checked on screen and against stored, which reads page one of the user's triggers from the
 * server. Choices in the form go through list dialogs that pick finds among shown dialogs, checks
 * and taps by title.
 */
package com.solsatec.beanyun.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerActivity;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerAddActivity;
import com.solsatec.beanyun.utils.BottomViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.solsatec.beanyun.user.UserScreensTest.PWD;
import static com.solsatec.beanyun.user.UserScreensTest.click;
import static com.solsatec.beanyun.user.UserScreensTest.fromMe;
import static com.solsatec.beanyun.user.UserScreensTest.text;
import static com.solsatec.beanyun.user.UserScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trigger list and the trigger form (add, edit, set). */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    /**
     * The main tab from sign-in, where list screens are reached with fromMe.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        main = AppHost.signIn(UserScreensTest.newUser(), PWD);
    }

    /**
     * Page one only, so at most the first page of triggers.
     */
    private static List<TriggerListBean.DataBean> stored() {
        return HttpApiRetrofit.getInstance().GetTriggerListWithPage(1).blockingFirst().getData().getData();
    }

    private static ListView listDialog() {
        ListView found = null;
        // Keeps the last showing dialog with a ListView list; null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(R.id.dialog_list);
            if (d.isShowing() && v instanceof ListView) found = (ListView) v;
        }
        return found;
    }

    /** Waits for the list dialog, checks its rows and taps the one titled choice. */
    private static void pick(List<String> expected, String choice) throws Exception {
        assertTrue(AppHost.waitUntil(() -> listDialog() != null, 10000));
        ListView l = listDialog();
        List<String> titles = new ArrayList<>();
        // Each row's title is read from the adapter item's title key.
        for (int i = 0; i < l.getAdapter().getCount(); i++) titles.add((String) ((Map<?, ?>) l.getAdapter().getItem(i)).get("title"));
        if (expected != null) assertEquals(expected, titles);
        assertSame(l.getContext(), l.getAdapter().getView(0, null, l).getContext());   // rows of the screen showing the list
        // Taps the chosen row by its position in the titles.
        l.performItemClick(null, titles.indexOf(choice), 0);
    }

    private static boolean shown(UserTriggerAddActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void save(UserTriggerAddActivity a, String message) {
        click(a, R.id.trigger_add_btn);
        // Null skips the check, for saves whose success toast comes only after the server answers.
        if (message != null) assertEquals(message, toast());
    }

    private static boolean refreshed(SmartRefreshLayout layout, RecyclerView list, int rows) {
        // Idles the main looper before each check so refresh animations advance; state None means
        // the layout has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list.getAdapter().getItemCount() == rows && layout.getState() == RefreshState.None;
    }

    private static View row(RecyclerView rows, int pos) {
        // Idles first so pending layout gives the position a holder.
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static UserTriggerAddActivity open(String way, java.io.Serializable data) {
        // The way tells the form whether to add, edit or set; data is null for add.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTriggerAddActivity.class)
                .putExtra(Constants.BUNDLE_WAY, way).putExtra(Constants.BUNDLE_TRIGGER_DATA, data);
        return Robolectric.buildActivity(UserTriggerAddActivity.class, intent).setup().get();
    }

    @Test
    public void listPagesOpensTheFormAndDeletesSelected() throws Exception {
        // Twelve triggers: ten on the first page, two on the second.
        for (int i = 1; i <= 12; i++) HttpApiRetrofit.getInstance().SetTrigger("1", "T" + i, "101", "10", "", 3).blockingFirst();
        UserTriggerActivity list = fromMe(main, 1, UserTriggerActivity.class);
        RecyclerView rows = list.findViewById(R.id.trigger_list);
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 10, 10000));
        assertTrue(layout.autoLoadMore());
        assertTrue(AppHost.waitUntil(() -> refreshed(layout, rows, 12), 10000));
        // With all twelve loaded, another load-more is refused.
        assertFalse(layout.autoLoadMore());   // no page left
        assertTrue(layout.autoRefresh());
        assertTrue(AppHost.waitUntil(() -> refreshed(layout, rows, 10), 10000));

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(Constants.BUNDLE_TRIGGER_EDIT, edit.getStringExtra(Constants.BUNDLE_WAY));
        // Row 2 holds T3, so rows run oldest first, and the edit intent carries that trigger.
        assertEquals("T3", ((TriggerListBean.DataBean) edit.getSerializableExtra(Constants.BUNDLE_TRIGGER_DATA)).getName());

        // back from the form: the list reloads, and a scroll before page one is back meets no old rows
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        rows.scrollBy(0, 2000);
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 10, 10000));

        // T1 chosen, scrolled off and edit mode cancelled: not chosen later
        AppHost.longPress(row(rows, 0));
        rows.scrollBy(0, 2000);
        BottomViewUtils.getInstance().cancelView.performClick();
        // T10 and T9 chosen stay chosen while they scroll off and back
        AppHost.longPress(row(rows, 9));
        row(rows, 8).performClick();
        rows.scrollBy(0, -2000);
        rows.scrollBy(0, 2000);
        AppHost.settle(100);
        BottomViewUtils.getInstance().deleteView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(R.id.dialog_btn)).performClick();
        String done = list.getString(R.string.dialog_delete_trigger_success);
        assertTrue(AppHost.waitUntil(() -> done.equals(toast()), 10000));
        // Ten rows less the two deleted.
        assertEquals(8, rows.getAdapter().getItemCount());
        List<String> left = new ArrayList<>();
        for (TriggerListBean.DataBean t : stored()) left.add(t.getName());
        // T9 and T10 are gone, and T11 and T12 move up into page one.
        assertEquals(Arrays.asList("T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T11", "T12"), left);
    }

    @Test
    public void addsATriggerOnASwitchPoint() throws Exception {
        UserTriggerActivity list = fromMe(main, 1, UserTriggerActivity.class);
        click(list, R.id.more);
        UserTriggerAddActivity add = AppHost.next(list, UserTriggerAddActivity.class);
        assertEquals(add.getString(R.string.trigger_add_title), text(add, R.id.title));
        ((EditText) add.findViewById(R.id.trigger_add_name)).setText("Relay off");
        click(add, R.id.trigger_add_template);
        // A relay template, whose points are the two relays.
        pick(null, "双路继电器 RL-200");
        click(add, R.id.trigger_add_data);
        pick(Arrays.asList("继电器1", "继电器2"), "继电器2");
        click(add, R.id.trigger_add_if);
        pick(Arrays.asList(add.getString(R.string.trigger_type_on), add.getString(R.string.trigger_type_off)),
                add.getString(R.string.trigger_type_off));
        // On and off conditions show no threshold fields.
        assertFalse(shown(add, R.id.trigger_add_a) || shown(add, R.id.trigger_add_b));
        save(add, null);
        assertTrue(AppHost.waitUntil(add::isFinishing, 10000));
        assertEquals(add.getString(R.string.trigger_add_success), toast());
        TriggerListBean.DataBean t = stored().get(0);
        // Stored with the relay template, point 202 and no thresholds.
        assertEquals(Arrays.asList("Relay off", 2, 202, 2, "null", "null"),
                Arrays.asList(t.getName(), t.getTpl_id(), t.getP_id(), t.getT_type(), t.getLow(), t.getHigh()));
    }

    @Test
    public void formChecksAndThresholds() throws Exception {
        UserTriggerAddActivity add = open(Constants.BUNDLE_TRIGGER_ADD, null);
        // Checks run in order: name, template, point, condition, each with its own error.
        save(add, add.getString(R.string.device_trigger_add_name_error));
        ((EditText) add.findViewById(R.id.trigger_add_name)).setText("Hot");
        save(add, add.getString(R.string.device_trigger_add_template_error));
        click(add, R.id.trigger_add_data);
        // A point cannot be chosen before a template, nor a condition before a point.
        assertEquals(add.getString(R.string.dialog_trigger_add_template_first), toast());
        click(add, R.id.trigger_add_if);
        assertEquals(add.getString(R.string.dialog_trigger_add_data_first), toast());
        click(add, R.id.trigger_add_template);
        pick(null, "温湿度传感器 TH-100");
        save(add, add.getString(R.string.device_trigger_add_data_error));
        click(add, R.id.trigger_add_data);
        pick(Arrays.asList("温度", "湿度", "上报间隔"), "温度");
        save(add, add.getString(R.string.device_trigger_add_if_error));

        // each comparison shows threshold A, B or both
        int[] types = {R.string.trigger_type_1, R.string.trigger_type_2, R.string.trigger_type_3, R.string.trigger_type_4, R.string.trigger_type_5};
        // Per comparison: A only, B only, both, both, A only.
        boolean[][] ab = {{true, false}, {false, true}, {true, true}, {true, true}, {true, false}};
        List<String> names = new ArrayList<>();
        for (int type : types) names.add(add.getString(type));
        for (int i = 0; i < types.length; i++) {
            click(add, R.id.trigger_add_if);
            pick(names, names.get(i));
            assertEquals(names.get(i), text(add, R.id.trigger_add_if_value));
            assertEquals(names.get(i), ab[i][0], shown(add, R.id.trigger_add_a));
            assertEquals(names.get(i), ab[i][1], shown(add, R.id.trigger_add_b));
        }
        click(add, R.id.trigger_add_if);
        pick(names, names.get(2));
        // The third comparison needs both thresholds: A is asked for first, then B.
        save(add, add.getString(R.string.device_trigger_add_a_error));
        ((EditText) add.findViewById(R.id.trigger_add_a_value)).setText("1");
        save(add, add.getString(R.string.device_trigger_add_b_error));

        // After the first form is finished, a new one must still list the templates.
        add.finish();   // a later form's lists are its own
        UserTriggerAddActivity next = open(Constants.BUNDLE_TRIGGER_ADD, null);
        click(next, R.id.trigger_add_template);
        pick(null, "温湿度传感器 TH-100");
    }

    @Test
    public void editsATriggerFromItsValues() throws Exception {
        // Stored with high 30 and type 4, which the form shows as the second comparison with B
        // filled.
        HttpApiRetrofit.getInstance().SetTrigger("1", "Hot", "101", "", "30", 4).blockingFirst();
        UserTriggerActivity list = fromMe(main, 1, UserTriggerActivity.class);
        RecyclerView rows = list.findViewById(R.id.trigger_list);
        // Waits for the row to be laid out as well as counted, so its holder exists.
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 10000));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserTriggerAddActivity edit = AppHost.next(list, UserTriggerAddActivity.class);
        assertEquals(Arrays.asList(edit.getString(R.string.trigger_edit_title), "Hot", "温湿度模板", "温度", edit.getString(R.string.trigger_type_2), "30"),
                Arrays.asList(text(edit, R.id.title), text(edit, R.id.trigger_add_name), text(edit, R.id.trigger_add_template_value),
                        text(edit, R.id.trigger_add_data_value), text(edit, R.id.trigger_add_if_value), text(edit, R.id.trigger_add_b_value)));
        assertFalse(shown(edit, R.id.trigger_add_a));
        // In edit, template and point are fixed.
        assertFalse(edit.findViewById(R.id.trigger_add_template).isEnabled() || edit.findViewById(R.id.trigger_add_data).isEnabled());

        ((EditText) edit.findViewById(R.id.trigger_add_name)).setText("Mild");
        click(edit, R.id.trigger_add_if);
        pick(null, edit.getString(R.string.trigger_type_1));
        ((EditText) edit.findViewById(R.id.trigger_add_a_value)).setText("5");
        save(edit, null);
        assertTrue(AppHost.waitUntil(edit::isFinishing, 10000));
        assertEquals(edit.getString(R.string.trigger_edit_success), toast());
        TriggerListBean.DataBean t = stored().get(0);
        // The first comparison with A 5 is stored as type 3 with low 5.
        assertEquals(Arrays.asList("Mild", 101, 3, "5", "null"),
                Arrays.asList(t.getName(), t.getP_id(), t.getT_type(), t.getLow(), t.getHigh()));
    }

    @Test
    public void setsATriggerOnATerminalsPoint() throws Exception {
        // Only template and point are set, which is what the set way fills the form from.
        TerminalDetailBean.PointBean point = new TerminalDetailBean.PointBean();
        point.setTpl_id(1);
        point.setTpl_name("温湿度模板");
        point.setId(102);
        point.setP_name("湿度");
        UserTriggerAddActivity set = open(Constants.BUNDLE_TRIGGER_SET, point);
        assertEquals(Arrays.asList(set.getString(R.string.trigger_set_title), "温湿度模板", "湿度"),
                Arrays.asList(text(set, R.id.title), text(set, R.id.trigger_add_template_value), text(set, R.id.trigger_add_data_value)));
        // In set, template and point are fixed as well.
        assertFalse(set.findViewById(R.id.trigger_add_template).isEnabled() || set.findViewById(R.id.trigger_add_data).isEnabled());
        ((EditText) set.findViewById(R.id.trigger_add_name)).setText("Wet");
        click(set, R.id.trigger_add_if);
        pick(null, set.getString(R.string.trigger_type_5));
        ((EditText) set.findViewById(R.id.trigger_add_a_value)).setText("80");
        save(set, null);
        assertTrue(AppHost.waitUntil(set::isFinishing, 10000));
        assertEquals(set.getString(R.string.trigger_set_success), toast());
        TriggerListBean.DataBean t = stored().get(0);
        // The fifth comparison with A 80 is stored as type 7 on point 102.
        assertEquals(Arrays.asList("Wet", 1, 102, 7, "80", "null"),
                Arrays.asList(t.getName(), t.getTpl_id(), t.getP_id(), t.getT_type(), t.getLow(), t.getHigh()));
    }
}
