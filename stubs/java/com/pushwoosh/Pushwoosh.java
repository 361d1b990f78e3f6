package com.pushwoosh;

import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.exception.GetTagsException;
import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Local stand-in for the Pushwoosh SDK entry point (only Pushwoosh 4.x is served, with another
 * API). It keeps what the service would keep on its server: the device's push token and tags.
 * Each call's outcome is decided when it is made and handed to its callback later on the main
 * thread, as from the real service; a null callback is skipped.
 */
public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private String appId;
    private String senderId;
    private String pushToken;
    private final Map<String, Object> tags = new LinkedHashMap<String, Object>();

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Succeeds with this device's push token (made once, then kept) when both the app id and the
     * sender id are set and non-empty; fails otherwise, naming what is missing.
     */
    public void registerForPushNotifications(
            Callback<String, RegisterForPushNotificationsException> callback) {
        String token = null;
        RegisterForPushNotificationsException error = null;
        synchronized (this) {
            boolean noAppId = isEmpty(appId);
            boolean noSenderId = isEmpty(senderId);
            if (noAppId || noSenderId) {
                String missing = noAppId && noSenderId ? "app id and sender id are"
                        : noAppId ? "app id is" : "sender id is";
                error = new RegisterForPushNotificationsException(
                        "Pushwoosh " + missing + " not set");
            } else {
                if (pushToken == null) {
                    pushToken = UUID.randomUUID().toString().replace("-", "");
                }
                token = pushToken;
            }
        }
        deliver(callback, Result.from(token, error));
    }

    /**
     * Merges the bundle into the kept tags: each tag in it replaces the kept one of that name, and
     * a null value removes it. Fails while no app id is set.
     */
    public void sendTags(TagsBundle tagsBundle, Callback<Void, PushwooshException> callback) {
        PushwooshException error = null;
        synchronized (this) {
            if (isEmpty(appId)) {
                error = new PushwooshException("Pushwoosh app id is not set; tags not sent");
            } else if (tagsBundle != null) {
                for (Map.Entry<String, Object> entry : tagsBundle.getMap().entrySet()) {
                    if (entry.getValue() == null) {
                        tags.remove(entry.getKey());
                    } else {
                        tags.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        deliver(callback, Result.<Void, PushwooshException>from(null, error));
    }

    /** Hands back all kept tags as they are now. Fails while no app id is set. */
    public void getTags(Callback<TagsBundle, GetTagsException> callback) {
        TagsBundle bundle = null;
        GetTagsException error = null;
        synchronized (this) {
            if (isEmpty(appId)) {
                error = new GetTagsException("Pushwoosh app id is not set; tags not loaded");
            } else {
                bundle = new TagsBundle(tags);
            }
        }
        deliver(callback, Result.from(bundle, error));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static <T, E extends PushwooshException> void deliver(
            final Callback<T, E> callback, final Result<T, E> result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.process(result);
            }
        });
    }
}
