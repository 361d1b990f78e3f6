package net.talveren.gamelib.payment;

/**
 * Receives the outcome of a payment library call: the response on success, an error code and
 * message otherwise.
 */
public interface PaymentListener<T> {
  void onSuccess(T response);
  void onError(int errorCode, String errorMessage);
}
