package com.pushwoosh.badge;

/** Local stand-in: keeps the app icon's badge number. */
public class PushwooshBadge {
    private static volatile int badgeNumber = 0;

    private PushwooshBadge() {
    }

    public static void setBadgeNumber(int newBadge) {
        badgeNumber = newBadge;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
