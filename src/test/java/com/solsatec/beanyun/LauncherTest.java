/*
 * Checks that the package's launch intent resolves to the sign-in screen. Once that screen is set
 * up, the test checks that it shows its username and password fields and a sign-in button with the
 * expected label.
 */
package com.solsatec.beanyun;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solsatec.beanyun.mvp.signIn.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensSignInWithItsViews() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        assertTrue(activity.findViewById(R.id.sign_in_username_edit).isShown());
        assertTrue(activity.findViewById(R.id.sign_in_psk_edit).isShown());
        assertEquals(app.getString(R.string.layout_sign_in), ((TextView) activity.findViewById(R.id.sign_in_btn)).getText().toString());
    }
}
