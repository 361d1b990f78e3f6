/*
 * Relays the result of unregistering a third-party user account to native code; both callbacks
 * hand their arguments to a Runnable queued on the Cocos2d-x GL thread.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Unregister3rdPartyUserAccountListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Unregister3rdPartyUserAccountListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    // Each call queues its own task, so every reported error becomes a separate native call.
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Unregister3rdPartyUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
