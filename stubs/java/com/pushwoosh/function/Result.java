package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

/**
 * Local stand-in: the outcome of an asynchronous Pushwoosh call, either data (success) or an
 * exception (failure).
 */
public class Result<T, E extends PushwooshException> {
    private final T data;
    private final E exception;

    private Result(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }

    /** A result that succeeded when exception is null, and failed otherwise. */
    public static <T, E extends PushwooshException> Result<T, E> from(T data, E exception) {
        return new Result<T, E>(exception == null ? data : null, exception);
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }

    public E getException() {
        return exception;
    }
}
