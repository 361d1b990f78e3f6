/*
 * Relays an authorize result to native code, posting each callback through
 * Cocos2dxHelper.runOnGLThread so the native handler runs on the Cocos2d-x GL thread rather than
 * the thread that reported the result.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AuthorizeListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    // The Void response carries nothing, so only the fact of success reaches native code.
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        AuthorizeListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        AuthorizeListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
