package com.pushwoosh.exception;

/** Local stand-in: registration for push notifications failed. */
public class RegisterForPushNotificationsException extends PushwooshException {
    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
