package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

/** Local stand-in: receives the outcome of an asynchronous Pushwoosh call. */
public interface Callback<T, E extends PushwooshException> {
    void process(Result<T, E> result);
}
