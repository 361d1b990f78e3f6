package net.torbetec.shoumetsuanother;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.badge.PushwooshBadge;
import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.tags.TagsBundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends GameTest {
    private final PushwooshHelper helper = PushwooshHelper.getInstance();

    /**
     * The first idle runs work already posted to the main looper, such as callbacks of earlier
     * helper calls. getTags also posts its result there, so without the second idle the reference
     * is still unset and this returns null.
     */
    private static TagsBundle storedTags() {
        AtomicReference<TagsBundle> tags = new AtomicReference<>();
        shadowOf(getMainLooper()).idle();
        Pushwoosh.getInstance().getTags(result -> tags.set(result.getData()));
        shadowOf(getMainLooper()).idle();
        return tags.get();
    }

    @Test
    public void tagsAndBadge() {
        launch();
        helper.setIntTag("level", 3);
        helper.setStringTag("name", "neo");
        helper.setListTag("items", new String[] { "a", "b" });
        TagsBundle tags = storedTags();
        // Passes only if the tag was kept as an Integer, since 3 is boxed for assertEquals(Object,
        // Object).
        assertEquals(3, tags.getMap().get("level"));
        assertEquals("neo", tags.getMap().get("name"));
        assertEquals(List.of("a", "b"), tags.getList("items"));
        helper.setBadgeNumber(3);
        helper.addBadgeNumber(2);
        // 3 set, then 2 added, gives 5, so the add builds on the current number.
        assertEquals(5, PushwooshBadge.getBadgeNumber());
    }

    @Test
    public void channelsQueueUntilLoaded() {
        launch();
        helper.setListTag("channels", new String[] { "a", "b" });
        helper.setChannelTagName("channels");
        helper.subscribe("c");
        helper.unsubscribe("a");
        helper.subscribe("b");
        // From the stored [a, b]: adding c, dropping a and adding b again leaves [b, c], with b
        // only once.
        assertEquals(List.of("b", "c"), storedTags().getList("channels"));
        helper.subscribe("d");
        helper.unsubscribe("b");
        assertEquals(List.of("c", "d"), storedTags().getList("channels"));
    }

    @Test
    public void failedLoadKeepsQueueing() {
        launch();
        Pushwoosh.getInstance().setAppId("");
        helper.setChannelTagName("topics");
        helper.subscribe("x");
        shadowOf(getMainLooper()).idle();
        helper.subscribe("y");
        Pushwoosh.getInstance().setAppId("APP-1");
        helper.setChannelTagName("topics");
        // With a valid id and the name set again, x and y, asked for around the failure, are both
        // saved.
        assertEquals(List.of("x", "y"), storedTags().getList("topics"));
    }

    @Test
    public void pushIsLeftToPushwooshAndOpensTheGame() {
        PushwooshNotificationServiceExtension extension = new PushwooshNotificationServiceExtension();
        Bundle data = new Bundle();
        data.putString("title", "Sale");
        PushMessage message = new PushMessage(data);
        assertFalse(extension.onMessageReceived(message));
        // Marks this package's process as cached, not foreground, so the second call checks that a
        // background push is also left to Pushwoosh.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        assertFalse(extension.onMessageReceived(message));

        extension.startActivityForPushMessage(message);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NikeActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent, so the test launches it itself to see
        // NikeActivity read the payload.
        launch(opened);
        assertTrue(log("NikeActivity").contains("push message is {\"title\":\"Sale\"}"));
    }
}
