package com.solsatec.beanyun;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.solsatec.beanyun.HttpRequest.HttpApiRetrofit;
import com.solsatec.beanyun.HttpRequest.HttpBaseContent;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.main.MainTabActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.utils.SPUtil;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BrokerStandIn;
import standin.CloudStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app's host around Robolectric for the tests and the start command: runs the stand-in
 * cloud and broker, points the app at them, binds paho's MqttService and runs the services that the
 * app asks for with startService.
 */
public final class AppHost {
    public static CloudStandIn cloud;
    private static BrokerStandIn broker;
    private static final Map<Activity, ActivityController<?>> built = new HashMap<>();

    private AppHost() {
    }

    public static CloudStandIn start() throws Exception {
        // The cloud and broker are created once and reused; later calls only point the app at them
        // again.
        if (cloud == null) {
            cloud = new CloudStandIn();
            cloud.start(0);
            broker = new BrokerStandIn(cloud);
            broker.start();
        }
        HttpBaseContent.baseUrl = cloud.baseUrl();
        HttpApiRetrofit.mBaseUrl = cloud.baseUrl();
        HttpApiRetrofit.clearInstance();
        // ButterKnife's click debouncer re-enables clicks with a post to the main looper, which
        // Robolectric empties after each test: a test ending right after a click would mute the next.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, and it is set to true on every start, so each test begins with
        // clicks enabled.
        debounce.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID, which the app takes as its MQTT client id; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d1a2b3c4d5");
        Intent bind = new Intent(app, MqttService.class);
        // Gives the app's bindService for MqttService the binder of a service created here, so
        // binding actually connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, bind).create().get().onBind(bind));
        return cloud;
    }

    /** Runs the main looper and the started services until the condition holds; false on time-out. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round runs posted main-thread work, then any services that work started, and
            // then checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so even a time of 0 gets one full
            // round.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep lets network threads deliver replies between rounds.
            Thread.sleep(20);
        }
    }

    /** Lets pending network replies arrive for the given time. */
    public static void settle(long millis) throws Exception {
        // The condition never holds, so this always runs for the full time, and the false result
        // is ignored.
        waitUntil(() -> false, millis);
    }

    private static void runStartedServices() throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Drains the queue, including services started by the services run here.
        while ((intent = host.getNextStartedService()) != null) {
            Class<? extends android.app.Service> service =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // Every start builds a new instance with startId 1, so a service started twice runs as
            // two separate instances.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** The next screen the activity started, passing over runtime-permission requests (to the system). */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A permission request arrives as a started activity with this action; skipping it gives
        // the screen the app actually moves to.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so that destroy can later drive this same controller.
        built.put(screen.get(), screen);
        return screen.get();
    }

    /** Destroys a screen that next built, as the system may do at once with a finished one. */
    public static void destroy(Activity screen) {
        // Only screens built by next are in the map; any other screen, or a second destroy of the
        // same one, throws NullPointerException.
        built.remove(screen).pause().stop().destroy();
    }

    /** Presses the view as a finger does: down, held past the long-press timeout, up. */
    public static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one downTime, so they form a single gesture; (5, 5) falls inside any
        // view at least 6 px wide and high.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moves the looper clock past the timeout, so the view's posted long-press check runs
        // before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the launcher screen as a returning user does and returns the main screen. */
    public static MainTabActivity signIn(String user, String password) throws Exception {
        // Saved before SignInActivity is built, so the value is already stored when the screen
        // starts.
        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 1);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_username_edit)).setText(user);
        ((EditText) signIn.findViewById(R.id.sign_in_psk_edit)).setText(password);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        // Waits for the sign-in screen to finish on its own, after which it should have started
        // the main screen; fails after 10 s.
        if (!waitUntil(signIn::isFinishing, 10000)) {
            throw new AssertionError("sign-in did not finish");
        }
        return next(signIn, MainTabActivity.class);
    }
}
