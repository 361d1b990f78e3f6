/*
 * Drives SocialKit logins through a launched activity and checks what reaches native code and each
 * platform's log tag. Every test starts with config for two platforms and with platforms 2 to 5
 * added. login starts a sign-in screen for result, and answer feeds a result Intent back to the
 * activity, which must route it to the provider that started it. The assertions read the native
 * log after the GL thread drains, or read the per-platform log tags.
 */
package net.talveren.gamelib.socialkit;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import net.talveren.gamelib.socialkit.cocos2dx.LoginListener;
import net.torbetec.shoumetsuanother.GameTest;
import net.torbetec.shoumetsuanother.NikeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SocialKitTest extends GameTest {
    private NikeActivity activity;

    @Before
    public void addPlatforms() {
        activity = launch();
        // Config is set before addPlatform because providers read it when they are built, as
        // GoogleProvider does with google_client_id.
        SocialKit.setConfig("line_channel_id", "ch-1");
        SocialKit.setConfig("google_client_id", "web-1");
        for (int platform = 2; platform <= 5; platform++) {
            SocialKit.addPlatform(platform);
        }
    }

    private IntentForResult login(int platform) {
        SocialKit.login(activity, platform, new LoginListener());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Plays the sign-in screen: hands its result back to the activity. */
    private void answer(IntentForResult started, Intent result) {
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private static Intent account(int platform) {
        // The user id is eleven times the platform number, so platform 2 gives "22" and token
        // "t2". Only platform 2 shows the secret, as "t2,s" in the expected log.
        return new Intent().putExtra("user_id", "" + platform * 11).putExtra("access_token", "t" + platform).putExtra("token_secret", "s");
    }

    @Test
    public void loginOnEachPlatform() throws Exception {
        for (int platform = 1; platform <= 4; platform++) {
            answer(login(platform), account(platform));
        }
        // Native callbacks run on the GL thread, so the log is read only after the thread drains.
        // Entry 0 is the launch's setupLocalStorage, which is why subList starts at 1.
        awaitGL();
        assertEquals(List.of("LoginListener.nativeOnSuccess 1 11 t1", "LoginListener.nativeOnSuccess 2 22 t2,s",
                "LoginListener.nativeOnSuccess 3 33 t3", "LoginListener.nativeOnSuccess 4 44 t4"), nativeLog().subList(1, 5));
        assertEquals("11", AccessToken.getCurrentAccessToken().getUserId());
    }

    @Test
    public void cancelAndFailureReachNative() throws Exception {
        for (int platform = 1; platform <= 4; platform++) {
            // A null result Intent counts as a cancel, and an intent with an error extra counts as
            // a failure. Platform 2 words its cancel as "Authorize cancelled", and failures append
            // the error text with no space.
            answer(login(platform), null);
            answer(login(platform), new Intent().putExtra("error", "denied " + platform));
        }
        awaitGL();
        String error = "LoginListener.nativeOnError 1100 Login Failed:";
        assertEquals(List.of(error + " Cancelled", error + "denied 1", error + "Authorize cancelled", error + "denied 2",
                error + " Cancelled", error + "denied 3", error + " Cancelled", error + "denied 4"), nativeLog().subList(1, 9));
    }

    @Test
    public void platformsAndResultsStayApart() throws Exception {
        // The channel id from the first config is the one sent. Changing the config and adding
        // platform 4 again still leaves "ch-1" in the intent.
        assertEquals("ch-1", login(4).intent.getStringExtra("channel_id"));
        SocialKit.setConfig("line_channel_id", "ch-2");
        SocialKit.addPlatform(4);
        IntentForResult line = login(4);
        assertEquals("ch-1", line.intent.getStringExtra("channel_id"));
        // Platform 5 starts no activity, so no started intent is found.
        assertNull(login(5));
        // A result under a request code one past the one login(4) used is not taken by that
        // provider, so nothing new reaches the native log.
        SocialKit.onActivityResult(line.requestCode + 1, Activity.RESULT_OK, account(4));
        awaitGL();
        assertEquals(1, nativeLog().size());
        assertEquals("1.1.0", SocialKit.getVersion());
    }

    @Test
    public void logoutOnEachPlatform() throws Exception {
        for (int platform = 1; platform <= 4; platform++) {
            answer(login(platform), account(platform));
            SocialKit.logout(platform);
        }
        // The FacebookSdk log comes from background work, so the test waits for it and then idles
        // the main looper for the remaining steps.
        awaitLog("FacebookSdk", "revoked permissions of 11");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("revoked permissions of 11", "logged out 11"), log("FacebookSdk"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(List.of("cleared session of 22"), log("TwitterCore"));
        assertEquals(List.of("signed out 33"), log("GoogleSignIn"));
        // The LineSdk logout also comes from background work, and it names the channel set in
        // addPlatforms.
        awaitLog("LineSdk", "logged out ch-1");
    }
}
