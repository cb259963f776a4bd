/*
 * Robolectric tests of the sign-in screen and the screens it leads to: sign-in, form checks,
 * mapping of failures to messages, demo mode, password visibility, the first-run privacy dialog,
 * receiver cleanup, and the update prompt and download. Each test gets its CloudStandIn from
 * AppHost.start(). setUp marks privacy as agreed, so the privacy dialog appears only where a test
 * resets that flag. Accounts are made with the same requests the sign-up screen sends and are then
 * used through the real activities. Results are read from toasts, preferences, started intents and
 * shown dialogs. SignUpJobsTest imports the static helpers declared here.
 */
package com.solsatec.beanyun.signIn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParseException;
import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.HttpRequest.HttpBaseObserver;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.PrivateActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.forgetPassword.ForgetPasswordActivity;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.signUp.SignUpActivity;
import com.solsatec.beanyun.mvp.user.activity.general.UserUpdateActivity;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import standin.CloudStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Seeded from the clock modulo 10^8 so that separate runs start from different numbers.
     * incrementAndGet gives each call within a run its own value.
     */
    private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 100_000_000L);
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = AppHost.start();
        // With the flag set to 1 the privacy dialog is not expected on launch;
        // firstRunPrivacyDialog sets it to 0 to make the dialog appear.
        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 1);
    }

    @After
    public void tearDown() {
        // Clears any versions a test set with setAppVersions. The null check covers a setUp that
        // failed before cloud was assigned.
        if (cloud != null) cloud.setAppVersions(null, null);
    }

    static String newMobile() {
        // The modulo keeps the suffix to at most 8 digits; for example a counter value of 42 gives
        // "13900000042".
        return String.format("139%08d", MOBILES.incrementAndGet() % 100_000_000L);
    }

    /** Registers an account with the requests the sign-up screen makes. */
    static String register(CloudStandIn cloud, String password) {
        String mobile = newMobile();
        HttpApiRetrofit.getInstance().GetSession(mobile).blockingFirst();
        // The SMS code comes from CloudStandIn's record for this mobile. It exists only because
        // GetSession ran first.
        HttpBaseModel<Object> reply = HttpApiRetrofit.getInstance().SignUp(mobile, password, cloud.lastSmsCode(mobile)).blockingFirst();
        assertEquals(0, reply.getErrorNo());
        return mobile;
    }

    static SignInActivity launch() {
        return Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run, which also re-arms ButterKnife's click debouncer. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String pref(String key) {
        return SPUtil.getInstance().getPrefString(key, "");
    }

    static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** The latest shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        // Copies the shown-dialog list and walks it from newest to oldest, skipping dismissed
        // dialogs, so a stale dialog from an earlier launch that has the same id is never
        // returned.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    @Test
    public void signInSavesSessionOpensMainAndRefillsTheForm() throws Exception {
        String mobile = register(cloud, "pw-one");
        MainTabActivity main = AppHost.signIn(mobile, "pw-one");
        assertNotNull(main);
        assertEquals(mobile, pref(Constants.USER_NAME));
        assertEquals(mobile, pref(Constants.MOBILE));
        // Checks that nothing is stored under the mobile number itself as a key;
        // forgottenPasswordResetsAndNewPasswordSignsIn makes the same check.
        assertEquals("", pref(mobile));
        assertEquals("", pref(Constants.IS_EXAMPLE));
        assertFalse(pref(Constants.TOKEN).isEmpty());
        // "1" is the user id that demo sign-in stores, so a real sign-in must not leave that
        // value.
        assertNotEquals("1", pref(Constants.USER_ID));
        // The MQ id and password saved at sign-in must be an account that CloudStandIn accepts.
        assertTrue(cloud.mqAccountValid(pref(Constants.MQ_ID), pref(Constants.MQ_PASS)));

        // A fresh sign-in screen refills the username from the saved name and leaves the password
        // field empty.
        SignInActivity again = launch();
        assertEquals(mobile, text(again, R.id.sign_in_username_edit));
        assertEquals("", text(again, R.id.sign_in_psk_edit));
    }

    @Test
    public void signInFormChecksAndBackendRefusal() throws Exception {
        String mobile = register(cloud, "right");
        SignInActivity a = launch();
        // A blank username must be refused locally with the name-error toast before any request is
        // sent.
        type(a, R.id.sign_in_username_edit, " ");
        type(a, R.id.sign_in_psk_edit, "x");
        click(a, R.id.sign_in_btn);
        assertEquals(str(R.string.sign_in_user_name_error), ShadowToast.getTextOfLatestToast());
        type(a, R.id.sign_in_username_edit, mobile);
        type(a, R.id.sign_in_psk_edit, "");
        click(a, R.id.sign_in_btn);
        assertEquals(str(R.string.sign_in_password_error), ShadowToast.getTextOfLatestToast());

        type(a, R.id.sign_in_psk_edit, "wrong");
        click(a, R.id.sign_in_btn);
        // The refusal comes back asynchronously, so the test polls for the backend's message toast
        // for up to 10000 ms. After that the screen must still be open and must not have started
        // anything.
        assertTrue(AppHost.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(a.isFinishing());
        assertNull(AppHost.nextStarted(a));
    }

    @Test
    public void failedRequestsMapToTheirMessages() throws Exception {
        // Points the client at port 1 on localhost, where no server is expected, and clears the
        // singleton so the next getInstance uses this URL. The sign-in request then fails with a
        // connection error.
        HttpApiRetrofit.mBaseUrl = "http://127.0.0.1:1";
        HttpApiRetrofit.clearInstance();
        SignInActivity a = launch();
        type(a, R.id.sign_in_username_edit, "13900000000");
        type(a, R.id.sign_in_psk_edit, "x");
        click(a, R.id.sign_in_btn);
        assertTrue(AppHost.waitUntil(() -> "网络连接不可用".equals(ShadowToast.getTextOfLatestToast()), 10000));

        List<String> got = new ArrayList<>();
        // A bare observer records each outcome in call order: "ok" for onSuccess and the message
        // text for onError.
        HttpBaseObserver<Object> o = new HttpBaseObserver<Object>() {
            public void onSuccess(HttpBaseModel<Object> model) { got.add("ok"); }
            public void onError(String message) { got.add(message); }
        };
        // An HTTP 404, a socket timeout and a JSON parse failure each map to their own fixed
        // message, which are the first three entries expected below.
        o.onError(new HttpException(Response.error(404, ResponseBody.create(MediaType.get("text/plain"), ""))));
        o.onError(new SocketTimeoutException());
        o.onError(new JsonParseException("x"));
        // A nonzero error number makes onNext report an error with the model's message.
        o.onNext(new HttpBaseModel<>(7, "backend says no"));
        HttpBaseModel<Object> withData = new HttpBaseModel<>(7, "ignored");
        // When the error reply carries data with a "msg" entry, the expected result is taken from
        // that entry and not from the model's own message.
        withData.setData(Map.of("msg", "bad input"));
        o.onNext(withData);
        // Error number 0 goes to onSuccess, so it adds "ok".
        o.onNext(new HttpBaseModel<>(0, "ok"));
        assertEquals(List.of("网络请求超时", "网络连接超时", "数据解析失败", "backend says no", "badinput", "ok"), got);
    }

    @Test
    public void demoSignInMarksExampleMode() throws Exception {
        // Saves a name beforehand so the test can check that demo sign-in leaves USER_NAME
        // unchanged.
        SPUtil.getInstance().savePrefString(Constants.USER_NAME, "someone");
        SignInActivity a = launch();
        click(a, R.id.sign_in_test_btn);
        // Demo sign-in finishes the sign-in screen, opens the main screen, and stores example mode
        // with user id "1" and the "demo_mq" MQ id.
        assertTrue(AppHost.waitUntil(a::isFinishing, 10000));
        assertNotNull(AppHost.next(a, MainTabActivity.class));
        assertEquals("1", pref(Constants.IS_EXAMPLE));
        assertEquals("1", pref(Constants.USER_ID));
        assertEquals("demo_mq", pref(Constants.MQ_ID));
        assertEquals("someone", pref(Constants.USER_NAME));
    }

    @Test
    public void eyeButtonsShowAndHidePasswords() {
        SignInActivity in = launch();
        SignUpActivity up = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Each row pairs an eye button with its password field, and the rows line up by index with
        // owners.
        int[][] pairs = {{R.id.sign_in_psk_btn, R.id.sign_in_psk_edit}, {R.id.sign_up_psk_btn, R.id.sign_up_psk_edit},
                {R.id.forget_psk_btn, R.id.forget_psk_edit}};
        android.app.Activity[] owners = {in, up, forget};
        for (int k = 0; k < pairs.length; k++) {
            View eye = owners[k].findViewById(pairs[k][0]);
            EditText field = owners[k].findViewById(pairs[k][1]);
            // The first tap must show the text as plain, and the second must restore the password
            // masking.
            eye.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            eye.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void firstRunPrivacyDialog() throws Exception {
        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 0);
        SignInActivity a = launch();
        Dialog d = dialogWith(R.id.dialog_private);
        assertNotNull(d);
        TextView note = d.findViewById(R.id.dialog_private);
        // The privacy note holds clickable spans: the test expects the first to open the
        // user-agreement page and the second to open the privacy text, both in PrivateActivity.
        ClickableSpan[] links = ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class);
        links[0].onClick(note);
        assertEquals(str(R.string.private_user_title), text(AppHost.next(a, PrivateActivity.class), R.id.title));
        links[1].onClick(note);
        PrivateActivity p = AppHost.next(a, PrivateActivity.class);
        assertEquals(str(R.string.private_private_text), text(p, R.id.private_text));

        // Agreeing stores 1 and asks for a permission, and the sign-in screen stays open.
        d.findViewById(R.id.dialog_btn).performClick();
        assertEquals(1, SPUtil.getInstance().getPrefInt(Constants.PRIVATE_AGREE, 0));
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        assertFalse(a.isFinishing());

        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 0);
        SignInActivity b = launch();
        // Declining instead finishes the screen, keeps the flag at 0, and asks for no permission.
        dialogWith(R.id.dialog_private).findViewById(R.id.dialog_cancel).performClick();
        assertTrue(b.isFinishing());
        assertEquals(0, SPUtil.getInstance().getPrefInt(Constants.PRIVATE_AGREE, 0));
        assertNull(shadowOf(b).getLastRequestedPermission());
    }

    @Test
    public void destroyedSignInScreensLeaveNoMessageReceiver() throws Exception {
        // Reads LocalBroadcastManager's private receiver map by reflection. Its size after three
        // full create-to-destroy cycles must equal its size before, so each screen must unregister
        // what it registered.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) f.get(LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()));
        int before = receivers.size();
        for (int i = 0; i < 3; i++) Robolectric.buildActivity(SignInActivity.class).setup().pause().stop().destroy();
        assertEquals(before, receivers.size());
    }

    @Test
    public void updateCheckOffersAndForcesTheUpdate() throws Exception {
        // Resets the "don't remind" flag so that the optional update prompt is allowed to appear.
        SPUtil.getInstance().savePrefInt(Constants.OTA_TIPS_CANCEL, 0);
        // With these versions the prompt offers V1.1, and its positive button opens
        // UserUpdateActivity.
        cloud.setAppVersions("1.1", "1.0");
        SignInActivity a = launch();
        assertTrue(AppHost.waitUntil(() -> dialogWith(R.id.dialog_check) != null, 10000));
        Dialog d = dialogWith(R.id.dialog_check);
        assertTrue(((TextView) d.findViewById(R.id.dialog_message)).getText().toString().contains("V1.1"));
        d.findViewById(R.id.dialog_btn).performClick();
        assertNotNull(AppHost.next(a, UserUpdateActivity.class));

        SignInActivity b = launch();
        assertTrue(AppHost.waitUntil(() -> dialogWith(R.id.dialog_check) != null, 10000));
        d = dialogWith(R.id.dialog_check);
        ((CheckBox) d.findViewById(R.id.dialog_check)).setChecked(true);
        d.findViewById(R.id.dialog_cancel).performClick();
        assertEquals(1, SPUtil.getInstance().getPrefInt(Constants.OTA_TIPS_CANCEL, 0));
        assertNull(AppHost.nextStarted(b));

        // Even with the flag now 1, these versions must bring up a forced-update dialog with no
        // cancel button that the user cannot dismiss.
        cloud.setAppVersions("1.2", "1.1");
        SignInActivity c = launch();
        assertTrue(AppHost.waitUntil(() -> dialogWith(R.id.dialog_point_lin) != null, 10000));
        d = dialogWith(R.id.dialog_point_lin);
        assertEquals(str(R.string.dialog_ota_must), ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.dialog_btn).performClick();
        UserUpdateActivity u = AppHost.next(c, UserUpdateActivity.class);
        // The update button appears only after the version check finishes, which shows current
        // V1.0 and new V1.2.
        assertTrue(AppHost.waitUntil(() -> u.findViewById(R.id.update_btn).getVisibility() == View.VISIBLE, 10000));
        assertTrue(text(u, R.id.update_current_version).endsWith("V1.0"));
        assertTrue(text(u, R.id.update_new_version).endsWith("V1.2"));
        click(u, R.id.update_btn);
        Dialog progress = dialogWith(R.id.dialog_progress);
        assertNotNull(progress);
        // The progress dialog closes when the download ends, and by then its bar must read 100.
        assertTrue(AppHost.waitUntil(() -> !progress.isShowing(), 10000));
        assertEquals(100, ((android.widget.ProgressBar) progress.findViewById(R.id.dialog_progress)).getProgress());
        Intent install = AppHost.nextStarted(u);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File dir = u.getExternalFilesDir(null);
        // Looks for the APK in the external files directory, or in the cache directory when that
        // is null. Its length must equal the full package size, which shows the whole download was
        // written.
        java.io.File apk = new java.io.File(dir != null ? dir : u.getCacheDir(), UserUpdateActivity.APK_NAME);
        assertEquals(CloudStandIn.PACKAGE_SIZE, apk.length());
    }
}
