package com.pushwoosh.exception;

/** Local stand-in: the device's tags could not be read. */
public class GetTagsException extends PushwooshException {
    public GetTagsException(String message) {
        super(message);
    }
}
