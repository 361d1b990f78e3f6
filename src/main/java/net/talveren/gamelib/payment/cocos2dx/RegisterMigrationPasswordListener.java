/*
 * Relays the result of registering a migration password to native code; both callbacks post a
 * Runnable through Cocos2dxHelper.runOnGLThread so the native handler runs on the GL thread.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RegisterMigrationPasswordListener implements PaymentListener<Void> {

  @Override
  public void onSuccess(final Void response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        // The outer-class qualifier is needed because inside the anonymous Runnable a plain this
        // refers to the Runnable, not to the listener.
        RegisterMigrationPasswordListener.this.nativeOnSuccess();
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        RegisterMigrationPasswordListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess();
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
