/*
 * Relays the outcome of an age registration to native code, queuing each callback on the Cocos2d-x
 * GL thread; success carries no data, since the response type is Void.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RegisterAgeListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterAgeListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterAgeListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  /**
   * Declared native, so its body lives in a loaded native library; without a bound implementation
   * the call throws UnsatisfiedLinkError when the queued task runs.
   */
  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
