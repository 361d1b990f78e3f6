/*
 * Base for the Robolectric tests that launch NikeActivity and read its logs. Before each test it
 * sets the system properties the activity reads at launch, and a test may override them before
 * launching. launch builds the activity through setup, nativeLog and log collect messages by tag,
 * and awaitLog and awaitGL let a test wait for background or GL-thread work before it asserts.
 */
package net.torbetec.shoumetsuanother;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import static org.junit.Assert.assertTrue;

/** Starts the game as Android does and reads what the native stand-in logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Before
    public void nativeSettings() {
        System.setProperty("hockeyAppId", "0123456789abcdef0123456789abcdef");
        System.setProperty("userIdForHockey", "user-1");
        System.setProperty("enableBreakPad", "false");
        System.setProperty("pushwooshAppId", "APP-1");
        System.setProperty("pushwooshFcmId", "42");
    }

    public static NikeActivity launch(Intent intent) {
        // setup takes the activity through create, start and resume, as a real launch does.
        return Robolectric.buildActivity(NikeActivity.class, intent).setup().get();
    }

    public static NikeActivity launch() {
        return launch(new Intent());
    }

    public static List<String> nativeLog() {
        // What native code logs lands under the cocos2dcpp tag, and only the message texts are
        // kept, in order.
        return ShadowLog.getLogsForTag("cocos2dcpp").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Waits up to ten seconds for background work to log msg under tag. */
    public static void awaitLog(String tag, String msg) throws InterruptedException {
        // 200 tries of 50 ms give the ten-second limit. If the message never comes, the final
        // assertion reports the tag's whole log.
        for (int i = 0; i < 200 && !log(tag).contains(msg); i++) {
            Thread.sleep(50);
        }
        assertTrue(log(tag) + " lacks " + msg, log(tag).contains(msg));
    }

    /** Waits until the GL thread has run all that was queued before. */
    public static void awaitGL() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // latch.await has no timeout, so a GL thread that stays blocked keeps the caller waiting.
        Cocos2dxHelper.runOnGLThread(latch::countDown);
        latch.await();
    }
}
