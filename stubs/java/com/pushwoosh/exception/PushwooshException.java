package com.pushwoosh.exception;

/** Local stand-in: base of the errors that Pushwoosh hands to a callback. */
public class PushwooshException extends Exception {
    public PushwooshException(String message) {
        super(message);
    }
}
