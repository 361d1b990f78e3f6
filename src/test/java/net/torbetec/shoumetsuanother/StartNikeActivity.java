package net.torbetec.shoumetsuanother;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start command: NikeActivity through create, start and resume, with the native settings
 * given as system properties (-D), then all that was logged. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartNikeActivity {
    @Test
    public void start() {
        ActivityController<NikeActivity> controller = Robolectric.buildActivity(NikeActivity.class).create();
        System.out.println("NikeActivity created");
        controller.start().resume();
        shadowOf(getMainLooper()).idle();
        System.out.println("NikeActivity resumed");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
