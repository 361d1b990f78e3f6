/*
 * Relays the result of registering a migration user account to native code, moving both the Void
 * success and the error callback onto the Cocos2d-x GL thread through
 * Cocos2dxHelper.runOnGLThread.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RegisterMigrationUserAccountListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterMigrationUserAccountListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      // Error handling mirrors success: the code and message travel into the queued task as
      // captured final values.
      @Override
      public void run() {
        RegisterMigrationUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
