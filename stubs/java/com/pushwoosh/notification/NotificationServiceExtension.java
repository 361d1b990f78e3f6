package com.pushwoosh.notification;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.List;

/**
 * Local stand-in: the app's hook into how Pushwoosh handles a received push. Subclasses override
 * what they need.
 */
public class NotificationServiceExtension {
    private static final String PUSH_RECEIVE_EVENT = "PUSH_RECEIVE_EVENT";

    /** True when the app handles the message itself; by default Pushwoosh handles it. */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /**
     * Opens the app's launch activity in a new task, with the push payload as a JSON object string
     * under "PUSH_RECEIVE_EVENT". Does nothing when the app has no launch activity.
     */
    protected void startActivityForPushMessage(PushMessage message) {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String payload = message == null ? "{}" : message.toJsonString();
        intent.putExtra(PUSH_RECEIVE_EVENT, payload);
        context.startActivity(intent);
    }

    /** True when this app's process is of foreground importance. */
    protected boolean isAppOnForeground() {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // pid 0 is never an app's process (a stubbed environment may report it for all).
            boolean own = packageName.equals(process.processName)
                    || (myPid != 0 && process.pid == myPid);
            if (own && process.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The application context, or null when no application is running. */
    protected Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
