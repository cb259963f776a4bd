/*
 * Helper steps for the main-screen tests: they create and sign in accounts through the app's real
 * request client, then drive and read screens under Robolectric. register builds a mobile number,
 * asks for a session, and signs up with the SMS code that CloudStandIn recorded for it. login then
 * signs that mobile in with the shared password and stores token and user id in preferences, so it
 * works only on a mobile made by register. ok unwraps each blocking reply. The view helpers tap
 * and then idle the main looper, lay out lists, and reach the latest bottom popup or dialog.
 */
package com.solsatec.beanyun.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.HttpRequest.Bean.SignInBean;
import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseModel;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.utils.BottomViewUtils;
import com.solsatec.beanyun.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the main-screen tests. */
final class MainKit {
    /**
     * Every account made by register gets this password, so login can sign in with only the
     * mobile.
     */
    static final String PWD = "main1234";
    private static final Random RANDOM = new Random();

    private MainKit() {
    }

    static HttpApiRetrofit api() {
        return HttpApiRetrofit.getInstance();
    }

    /**
     * blockingFirst waits for the first emitted reply, and an error number of 0 counts as success.
     * Any other number fails the test with the backend's error message as the assertion text.
     */
    static <T> T ok(Observable<HttpBaseModel<T>> call) {
        HttpBaseModel<T> r = call.blockingFirst();
        assertEquals(r.getErrorMsg(), 0, r.getErrorNo());
        return r.getData();
    }

    /** Registers a fresh account with the sign-up screen's requests; returns its mobile. */
    static String register() {
        // Pads the random number to 8 digits to make an 11-character mobile; for example nextInt
        // giving 4217 yields "13500004217".
        String mobile = "135" + String.format("%08d", RANDOM.nextInt(100000000));
        // Runs before SignUp so that a code is recorded for this mobile, which lastSmsCode then
        // reads.
        api().GetSession(mobile).blockingFirst();
        ok(api().SignUp(mobile, PWD, AppHost.cloud.lastSmsCode(mobile)));
        return mobile;
    }

    /** Signs in with the sign-in screen's request, to set up data; returns the user id. */
    static int login(String mobile) {
        SignInBean b = ok(api().SignIn(mobile, PWD));
        // Saving the token and user id lets later requests made by the screens act as this user.
        SPUtil.getInstance().savePrefString(Constants.TOKEN, b.getToken());
        SPUtil.getInstance().savePrefString(Constants.USER_ID, b.getUser_id());
        return Integer.parseInt(b.getUser_id());
    }

    static void await(String what, BooleanSupplier condition) throws Exception {
        // Fails with "timed out: " plus the description if the condition is not true within 10000
        // ms.
        assertTrue("timed out: " + what, AppHost.waitUntil(condition, 10000));
    }

    /** Runs the refresh layout's animations to its refresh / load-more listener. */
    static void animate() {
        // Runs 2 seconds of the looper's simulated time, so delayed animation callbacks fire as
        // well as pending tasks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap in the same pass). */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static String started(Activity a) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the next launch rather than the same one again.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static int currentTab(Activity main) {
        return ((ViewPager) main.findViewById(R.id.main_view_page)).getCurrentItem();
    }

    static int rows(Fragment f, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) f.getView().findViewById(id)).getAdapter();
        // Returns 0 when no adapter has been set yet, for example before the first load fills the
        // list.
        return a == null ? 0 : a.getItemCount();
    }

    /** The laid-out row at this position of the fragment's list. */
    static View row(Fragment f, int id, int pos) {
        RecyclerView rv = f.getView().findViewById(id);
        // An exact 1080x4000 measure and layout makes the RecyclerView bind its view holders. Only
        // rows that fit in that height get a holder, and for any other position the lookup returns
        // null, so the .itemView access throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Long-presses the row and taps this button of the bottom edit/delete popup. */
    static void popup(Fragment f, int list, int pos, int button) {
        AppHost.longPress(row(f, list, pos));
        // The long press is expected to fill the BottomViewUtils singleton's popupWindow, and the
        // button is looked up in that window's content view.
        click(BottomViewUtils.getInstance().popupWindow.getContentView().findViewById(button));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        // Taps the positive button of whichever dialog was shown last.
        click(dialog().findViewById(R.id.dialog_btn));
    }
}
