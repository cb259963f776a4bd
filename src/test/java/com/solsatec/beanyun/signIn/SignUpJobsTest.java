/*
 * Robolectric tests of the sign-up and forgotten-password screens, built on SignInJobsTest's
 * static helpers. getCode types a mobile, taps the verify button, waits for its countdown, and
 * reads the code that CloudStandIn recorded for that mobile. The tests then fill the rest of the
 * form and check the toast, whether the screen finished, and whether the new password signs in.
 * Each wrong code is chosen so it cannot equal the real one.
 */
package com.solsatec.beanyun.signIn;

import android.app.Activity;
import android.widget.Button;

import com.solsatec.beanyun.AppHost;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.forgetPassword.ForgetPasswordActivity;
import com.solsatec.beanyun.mvp.signIn.SignInActivity;
import com.solsatec.beanyun.mvp.signUp.SignUpActivity;
import com.solsatec.beanyun.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;

import static com.solsatec.beanyun.signIn.SignInJobsTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = AppHost.start();
        SPUtil.getInstance().savePrefInt(Constants.PRIVATE_AGREE, 1);
    }

    private static void fill(Activity a, int[] ids, String... values) {
        // Values line up with ids by index, so both must be the same length.
        for (int k = 0; k < ids.length; k++) type(a, ids[k], values[k]);
    }

    /** Asks for a code and waits for the countdown on the button; returns the code the stand-in texted. */
    private String getCode(Activity a, int mobileId, int buttonId, String mobile) throws Exception {
        type(a, mobileId, mobile);
        Button verify = a.findViewById(buttonId);
        verify.performClick();
        // The button must be disabled and show a countdown such as "59s". Waiting for this ensures
        // the request succeeded before the recorded code is read.
        assertTrue(AppHost.waitUntil(() -> !verify.isEnabled() && verify.getText().toString().matches("\\d+s"), 10000));
        assertEquals(str(R.string.verify_success), ShadowToast.getTextOfLatestToast());
        return cloud.lastSmsCode(mobile);
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        SignInActivity in = launch();
        click(in, R.id.sign_in_sign_up_btn);
        SignUpActivity up = AppHost.next(in, SignUpActivity.class);
        String mobile = newMobile();
        String code = getCode(up, R.id.sign_up_username_edit, R.id.sign_up_verify_btn, mobile);
        fill(up, new int[]{R.id.sign_up_psk_edit, R.id.sign_up_confirm_psk_edit, R.id.sign_up_verify_edit}, "new-pw", "new-pw", code);
        click(up, R.id.sign_up_btn);
        assertTrue(AppHost.waitUntil(up::isFinishing, 10000));
        assertEquals(str(R.string.sign_up_success), ShadowToast.getTextOfLatestToast());
        // Sign-in with the new password through the real sign-in flow must reach the main screen.
        assertNotNull(AppHost.signIn(mobile, "new-pw"));
    }

    @Test
    public void signUpFormChecks() throws Exception {
        SignUpActivity up = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        int[] form = {R.id.sign_up_username_edit, R.id.sign_up_psk_edit, R.id.sign_up_confirm_psk_edit, R.id.sign_up_verify_edit};
        // A 10-digit number must be refused before any code is requested.
        type(up, R.id.sign_up_username_edit, "1390000000");
        click(up, R.id.sign_up_verify_btn);
        assertEquals(str(R.string.sign_up_phone_email_error), ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        // Each row holds mobile, password, confirmation, code and the expected toast, in that
        // order: a number starting with 2, a blank password, a confirmation differing only in
        // case, and a 3-digit code.
        String[][] cases = {
                {"23900000000", "p", "p", "1234", str(R.string.sign_up_phone_email_error)},
                {mobile, " ", " ", "1234", str(R.string.sign_up_password_error)},
                {mobile, "p", "P", "1234", str(R.string.sign_up_confirm_psk_error)},
                {mobile, "p", "p", "123", str(R.string.sign_up_verify_error)}};
        for (String[] c : cases) {
            fill(up, form, c[0], c[1], c[2], c[3]);
            click(up, R.id.sign_up_btn);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        String code = getCode(up, R.id.sign_up_username_edit, R.id.sign_up_verify_btn, mobile);
        // Uses "1111" when the real code is "0000", and "0000" otherwise, so the code sent is
        // always wrong and sign-up must stay open with the wrong-code toast.
        fill(up, form, mobile, "p", "p", code.equals("0000") ? "1111" : "0000");
        click(up, R.id.sign_up_btn);
        assertTrue(AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(up.isFinishing());
    }

    @Test
    public void forgottenPasswordResetsAndNewPasswordSignsIn() throws Exception {
        String mobile = register(cloud, "old-pw");
        // Signs in with the old password first, so saved sign-in state exists before the reset.
        AppHost.signIn(mobile, "old-pw");
        SignInActivity in = launch();
        click(in, R.id.sign_in_forget_psk_btn);
        ForgetPasswordActivity f = AppHost.next(in, ForgetPasswordActivity.class);
        String code = getCode(f, R.id.forget_username_edit, R.id.forget_verify_btn, mobile);
        int[] form = {R.id.forget_psk_edit, R.id.forget_confirm_psk_edit, R.id.forget_verify_edit};
        fill(f, form, "new-pw", "new-pw", code.equals("0000") ? "1111" : "0000");
        click(f, R.id.forget_btn);
        // The first attempt uses a wrong code and must be refused. The second uses the real code,
        // and then the screen must finish.
        assertTrue(AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        fill(f, form, "new-pw", "new-pw", code);
        click(f, R.id.forget_btn);
        assertTrue(AppHost.waitUntil(f::isFinishing, 10000));
        assertEquals(str(R.string.forget_password_success), ShadowToast.getTextOfLatestToast());
        // After the reset nothing is stored under the mobile as a key, and the new password must
        // sign in.
        assertEquals("", pref(mobile));
        assertNotNull(AppHost.signIn(mobile, "new-pw"));
    }
}
