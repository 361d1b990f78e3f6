/*
 * Relays the outcome of registering an XUID to native code; each PaymentListener callback is
 * rerouted onto the Cocos2d-x GL thread, where the matching native method is invoked.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RegisterXuidListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterXuidListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterXuidListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  /**
   * The Void response is dropped, so native code learns of success only because this call is made.
   */
  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
