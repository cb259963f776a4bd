/*
 * Robolectric tests drive the screens behind the main screen's "me" tab: the profile, general
 * settings with sign-out, and help. Each test starts from AppHost.start, signs in, and then opens
 * a row of the tab's list through fromMe. newUser creates a fresh account over HttpApiRetrofit;
 * its session call must come before SignUp, which needs the code that AppHost.cloud recorded for
 * that number. The tests share the SPUtil preferences, the HttpApiRetrofit singleton and its
 * header token, and AppHost.cloud, whose app versions one test sets and then resets.
 */
package com.solsatec.beanyun.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.PrivateActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.user.activity.UserGeneralActivity;
import com.solsatec.beanyun.mvp.user.activity.UserHelpActivity;
import com.solsatec.beanyun.mvp.user.activity.UserInfoActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserLanguageActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserTimeZoneActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserUpdateActivity;
import com.solsatec.beanyun.mvp.user.activity.help.UserContactActivity;
import com.solsatec.beanyun.mvp.user.activity.help.VideoShowActivity;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens: user info, general settings with sign-out, help. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Password that newUser registers and that tests pass to AppHost.signIn for the accounts it
     * creates.
     */
    static final String PWD = "Secret123";
    /**
     * The generator is unseeded, so newUser picks a different mobile on each run.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from a freshly started host.
        AppHost.start();
    }

    /** Registers a new account at the stand-in as the sign-up screen would, and returns its mobile. */
    static String newUser() {
        // "137" followed by eight zero-padded digits, giving eleven digits; for example, nextInt
        // returning 42 gives "13700000042".
        String mobile = "137" + String.format("%08d", RANDOM.nextInt(100000000));
        // The session request comes first because SignUp below reads the code that AppHost.cloud
        // recorded for this mobile; blockingFirst waits for each reply.
        HttpApiRetrofit.getInstance().GetSession(mobile).blockingFirst();
        HttpBaseModel<Object> r = HttpApiRetrofit.getInstance()
                .SignUp(mobile, PWD, AppHost.cloud.lastSmsCode(mobile)).blockingFirst();
        // An errorNo of 0 means the sign-up succeeded; any other value fails the calling test here
        // instead of in a later step.
        assertEquals(0, r.getErrorNo());
        return mobile;
    }

    static String text(Activity a, int id) {
        // The cast also covers EditText fields such as user_info_name, since EditText extends
        // TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view as a user does, after the previous tap's debounce has been released. */
    static void click(Activity a, int id) {
        // Idling runs every pending main-looper task, so a tap issued right after another one is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Opens row `row` of the main screen's "me" tab and returns the screen it starts. */
    static <T extends Activity> T fromMe(MainTabActivity main, int row, Class<T> type) {
        // Index 2 is the "me" tab; the idle lets its list settle before the item click, and rows
        // 0, 2 and 3 open info, general and help.
        main.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.me_list)).performItemClick(null, row, row);
        return AppHost.next(main, type);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void infoShowsTheProfile() throws Exception {
        UserInfoActivity info = fromMe(AppHost.signIn("demo@example.com", "DEMO_PASSWORD"), 0, UserInfoActivity.class);
        // The profile arrives asynchronously, so this polls for up to 10000 ms until the name
        // field is filled.
        assertTrue(AppHost.waitUntil(() -> !text(info, R.id.user_info_name).isEmpty(), 10000));
        assertEquals("演示账号", text(info, R.id.user_info_name));
        assertEquals("演示组织", text(info, R.id.user_info_org));
        assertEquals("demo@example.com", text(info, R.id.user_info_email));
        assertEquals("13800000000", text(info, R.id.user_info_phone));
        assertEquals(info.getString(R.string.user_info_bind), text(info, R.id.user_info_email_btn));
        assertEquals(info.getString(R.string.user_info_bind), text(info, R.id.user_info_phone_btn));
        assertEquals(info.getString(R.string.user_info_not_bind), text(info, R.id.user_info_wechat));
    }

    @Test
    public void infoSavesTheNickName() throws Exception {
        String mobile = newUser();
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        UserInfoActivity info = fromMe(main, 0, UserInfoActivity.class);
        // no nick name yet: the user name stands in; no e-mail: its button offers to bind
        assertTrue(AppHost.waitUntil(() -> mobile.equals(text(info, R.id.user_info_name)), 10000));
        // An account with no e-mail shows the plain bind label here, while the demo account's
        // filled e-mail shows user_info_bind.
        assertEquals(info.getString(R.string.bind), text(info, R.id.user_info_email_btn));
        // "--" is what the screen shows when the account has no organisation.
        assertEquals("--", text(info, R.id.user_info_org));

        EditText name = info.findViewById(R.id.user_info_name);
        // A blank name is rejected at once with the error toast, so the toast is checked without
        // waiting.
        name.setText(" ");
        click(info, R.id.user_info_btn);
        assertEquals(info.getString(R.string.main_tab_user_nick_name_error), toast());

        name.setText("Alice");
        click(info, R.id.user_info_btn);
        String saved = info.getString(R.string.main_tab_user_nick_name_success);
        // The save goes over the network, so the test waits for the success toast before it reads
        // the stored nick name.
        assertTrue(AppHost.waitUntil(() -> saved.equals(toast()), 10000));
        assertEquals("Alice", SPUtil.getInstance().getPrefString(Constants.NICK_NAME, ""));
        // the e-mail change call of the user info API
        assertEquals(0, HttpApiRetrofit.getInstance().ModifyUserEmail("alice@example.com", "123456").blockingFirst().getErrorNo());
        // A new instance is opened so that the profile is loaded again rather than read from the
        // first screen.
        UserInfoActivity again = fromMe(main, 0, UserInfoActivity.class);
        assertTrue(AppHost.waitUntil(() -> "Alice".equals(text(again, R.id.user_info_name)), 10000));
        assertEquals("alice@example.com", text(again, R.id.user_info_email));
    }

    @Test
    public void generalOpensItsScreensAndSignsOut() throws Exception {
        String mobile = newUser();
        MainTabActivity main = AppHost.signIn(mobile, PWD);
        // The token is kept so it can be replayed after sign-out.
        String token = SPUtil.getInstance().getPrefString(Constants.TOKEN, "");
        UserGeneralActivity general = fromMe(main, 2, UserGeneralActivity.class);
        ListView list = general.findViewById(R.id.user_general_list);
        Class<?>[] targets = {UserTimeZoneActivity.class, UserLanguageActivity.class, UserUpdateActivity.class};
        // getNextStartedActivity consumes each started intent, so every iteration sees only the
        // screen that its own row started.
        for (int i = 0; i < targets.length; i++) {
            list.performItemClick(null, i, i);
            assertEquals(targets[i].getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
        }
        AppHost.cloud.setAppVersions("0.9", "0.9");   // older than the installed 1.0: nothing to update
        list.performItemClick(null, 2, 2);
        UserUpdateActivity update = AppHost.next(general, UserUpdateActivity.class);
        assertTrue(AppHost.waitUntil(() -> update.getString(R.string.update_latest).equals(text(update, R.id.update_new_version)), 10000));
        // Clears the versions again once the screen has shown "latest", so later tests do not see
        // them.
        AppHost.cloud.setAppVersions(null, null);
        // With no newer version, the update button stays hidden.
        assertEquals(View.GONE, update.findViewById(R.id.update_btn).getVisibility());

        // Sign-out first shows a confirmation dialog; dialog_btn confirms it.
        click(general, R.id.user_out_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(general.getString(R.string.user_exit_note), ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        ((Button) confirm.findViewById(R.id.dialog_btn)).performClick();
        assertTrue(AppHost.waitUntil(general::isFinishing, 10000));
        // The default "x" separates a missing key from one stored as ""; sign-out must leave the
        // empty string.
        assertEquals("", SPUtil.getInstance().getPrefString(Constants.TOKEN, "x"));
        assertEquals("", SPUtil.getInstance().getPrefString(Constants.USER_ID, "x"));
        // The preference stored under the mobile itself is cleared as well.
        assertEquals("", SPUtil.getInstance().getPrefString(mobile, "x"));
        // The main tab screen also finishes, so going back does not return to the signed-in tabs.
        assertTrue(main.isFinishing());
        AppHost.next(general, SignInActivity.class);
        // the backend no longer takes the old session
        HttpApiRetrofit.getInstance().setHeaderToken(token);
        assertNotEquals(0, HttpApiRetrofit.getInstance().GetUserInfo().blockingFirst().getErrorNo());
    }

    @Test
    public void helpOpensGuidesContactAndTerms() throws Exception {
        UserHelpActivity help = fromMe(AppHost.signIn("demo@example.com", "DEMO_PASSWORD"), 3, UserHelpActivity.class);
        ListView list = help.findViewById(R.id.user_help_list);
        Class<?>[] targets = {VideoShowActivity.class, VideoShowActivity.class, UserContactActivity.class,
                PrivateActivity.class, PrivateActivity.class};
        // Each entry is the BUNDLE_WAY extra that the matching row passes; null means the contact
        // row sends none.
        String[] ways = {"add", "bind", null, "user", "private"};
        for (int i = 0; i < targets.length; i++) {
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(help).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            assertEquals(ways[i], intent.getStringExtra(Constants.BUNDLE_WAY));
        }
    }
}
