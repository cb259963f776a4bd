package com.solsatec.beanyun;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solsatec.beanyun.HttpRequest.Encrypt.MD5;
import com.solsatec.beanyun.manager.ActivityManager;
import com.solsatec.beanyun.mvp.PrivateActivity;
import com.solsatec.beanyun.mvp.base.BasePresenter;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.forgetPassword.ForgetPasswordActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.signUp.SignUpActivity;
import com.solsatec.beanyun.utils.CRCUtils;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    @Test
    public void md5GivesLowerCaseHexWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.md5("123456"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.md5("a"));
        assertEquals("", MD5.md5(""));
        assertEquals("", MD5.md5(null));
    }

    @Test
    public void crcIsModbusLowByteFirstOverTheGivenLength() {
        byte[] frame = {0x01, 0x05, 0x00, 0x00, (byte) 0xFF, 0x00, 0x55, 0x55};
        assertArrayEquals(new byte[]{(byte) 0x8C, 0x3A}, CRCUtils.Get_CRC16(frame, 6));
        assertArrayEquals(new byte[]{(byte) 0xC5, (byte) 0xCD}, CRCUtils.Get_CRC16(new byte[]{1, 3, 0, 0, 0, 10}, 6));
    }

    private static <T extends android.app.Activity> T open(Class<T> type) {
        Intent intent = new Intent().putExtra(Constants.BUNDLE_WAY, "user");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void activityManagerReturnsToAndFinishesByClass() {
        PrivateActivity base = open(PrivateActivity.class);
        SignUpActivity up = open(SignUpActivity.class);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        ActivityManager.getInstance().returnToActivity(android.app.Activity.class);
        assertFalse(up.isFinishing() || forget.isFinishing());
        ActivityManager.getInstance().returnToActivity(PrivateActivity.class);
        assertTrue(up.isFinishing() && forget.isFinishing());
        assertFalse(base.isFinishing());

        SignUpActivity up2 = open(SignUpActivity.class);
        ForgetPasswordActivity forget2 = open(ForgetPasswordActivity.class);
        ActivityManager.getInstance().finishActivity(SignUpActivity.class);
        assertTrue(up2.isFinishing());
        assertFalse(forget2.isFinishing());
        // a finished activity is no longer tracked, so it is no target to return to
        ActivityManager.getInstance().returnToActivity(SignUpActivity.class);
        assertFalse(forget2.isFinishing());
    }

    static class Probe extends BasePresenter<Object> {
        final List<String> got = new ArrayList<>();

        Probe() {
            super(new Object());
        }

        void watch(Observable<String> source) {
            addSubscribe(source.compose(this.<String>schedulersTransformer())
                    .subscribe(s -> got.add(s + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"))));
        }

        Object view() {
            return mRootView;
        }
    }

    @Test
    public void presenterWorksOffMainRepliesOnMainAndStopsOnDispose() throws Exception {
        Probe p = new Probe();
        p.watch(Observable.fromCallable(() -> Looper.myLooper() == Looper.getMainLooper() ? "main" : "io"));
        assertTrue(AppHost.waitUntil(() -> !p.got.isEmpty(), 5000));
        assertEquals(List.of("io@main"), p.got);

        PublishSubject<String> late = PublishSubject.create();
        p.watch(late);
        p.unDispose();
        late.onNext("late");
        AppHost.settle(100);
        assertEquals(1, p.got.size());
        assertFalse(late.hasObservers());
        assertNull(p.view());
    }

    @Test
    public void destroyedScreenGetsNoLateReply() throws Exception {
        AppHost.start();
        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 1);
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity a = c.get();
        ((EditText) a.findViewById(R.id.sign_in_username_edit)).setText("demo@example.com");
        ((EditText) a.findViewById(R.id.sign_in_psk_edit)).setText("DEMO_PASSWORD");
        a.findViewById(R.id.sign_in_btn).performClick();
        c.pause().stop().destroy();
        // a later sign-in of the same account completes; the destroyed screen's reply would be in by then
        AppHost.signIn("demo@example.com", "DEMO_PASSWORD");
        assertNull(AppHost.nextStarted(a));
    }
}
