/*
 * Reports registration of a third-party user account to native code, passing both success and
 * error through Cocos2dxHelper.runOnGLThread so the native side receives them on the GL thread.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Register3rdPartyUserAccountListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Register3rdPartyUserAccountListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        // errorCode and errorMessage are captured as final values and passed unchanged once the
        // queued task runs.
        Register3rdPartyUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
