// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the outcome callback of a login.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);
    void onCancel();
    void onError(FacebookException error);
}
