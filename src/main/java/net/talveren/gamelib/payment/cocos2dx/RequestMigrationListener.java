/*
 * Relays the outcome of a migration request to native code, posting success and error onto the
 * Cocos2d-x GL thread through Cocos2dxHelper.runOnGLThread.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RequestMigrationListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RequestMigrationListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RequestMigrationListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  /**
   * Both callbacks end in native methods, so a missing native implementation shows up as
   * UnsatisfiedLinkError on the GL thread, not in the caller.
   */
  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
