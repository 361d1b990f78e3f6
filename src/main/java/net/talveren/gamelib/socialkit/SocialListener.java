package net.talveren.gamelib.socialkit;

/**
 * Receives the outcome of a social login: the account on success, an error code and message
 * otherwise.
 */
public interface SocialListener<T> {
    void onSuccess(T response);
    void onError(int errorCode, String errorMessage);
}
