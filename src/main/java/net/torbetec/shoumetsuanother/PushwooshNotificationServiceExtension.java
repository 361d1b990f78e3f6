/*
 * Receives Pushwoosh messages. When the app is in the foreground, it posts an empty task to the
 * main thread. In both branches it returns false, so the SDK still handles the message. Opening an
 * activity for a message is passed straight to the base class.
 */
package net.torbetec.shoumetsuanother;

import android.content.Context;
import android.os.Handler;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

public class PushwooshNotificationServiceExtension extends NotificationServiceExtension {
    private static final String TAG = "PushwooshNotificationServiceExtension";

    @Override
    public boolean onMessageReceived(PushMessage message)
    {
        if (isAppOnForeground()){
            Context context = getApplicationContext();
            // post to the UI thread; nothing is done there
            Handler h = new Handler(context.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                }
            });
            // return true if you are handling the message yourself
            return false;
        }
        else{
            return false;
        }
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message)
    {
        super.startActivityForPushMessage(message);
    }
}
